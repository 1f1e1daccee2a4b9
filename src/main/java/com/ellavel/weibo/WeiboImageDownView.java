/*
 * Frame view that inflates a thumbnail item into itself and a separate big-image layout that it
 * does not attach. setImage keeps the large URL, loads the thumbnail through
 * ShareApplication.imageLoader and shows an indicator when a large URL is present. Thumbnail
 * clicks go to ImageDownClickListener.
 */
package com.ellavel.weibo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ellavel.ViewIds;
import com.ellavel.LayoutIds;
import com.ellavel.app.ShareApplication;

/**
 * 包含缩略图和放大的图片
 */
public class WeiboImageDownView extends FrameLayout {
	public ImageView thumbImage;
	ImageView indicatorImage;
	View itemView;
	boolean isEnabled = true;
	View bigImageLayout;
	ImageView bigImage;
	String bigImageUrl = "";
	
	private Handler handler = new ImageDownHandler(this);
	/**
	 * Shared by every instance; a sample size of 4 decodes a quarter of each side, which is one
	 * sixteenth of the pixels.
	 */
	static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	static {
		decodeOptions.inSampleSize = 4;
	}

	/**
	 * Inflates nothing, so the child view fields stay null; only the XML constructor sets them up.
	 */
	public WeiboImageDownView(Context context) {
		super(context);
	}

	public WeiboImageDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemView = LayoutInflater.from(context).inflate(LayoutIds.wb_imageview, this, true);
		bigImageLayout = LayoutInflater.from(context).inflate(LayoutIds.bigimage_down, null);
		bigImage = (ImageView)bigImageLayout.findViewById(ViewIds.image);
		thumbImage = (ImageView) itemView.findViewById(ViewIds.wb_myimageview_img);
		indicatorImage = (ImageView) itemView.findViewById(ViewIds.wb_myimageview_point);
		thumbImage.setOnClickListener(new ImageDownClickListener(this, context));
	}
	
	private void loadImage(ImageView imageView, String url, String key) {
		// A null or empty URL loads nothing and leaves visibility unchanged.
		if(!"".equals(url) &&url!=null){
			ShareApplication.imageLoader.displayImage(url, imageView);
			imageView.setVisibility(View.VISIBLE);
			bigImage.setVisibility(View.VISIBLE);
		}
	}
	
	public void setImage(String thumbImageUrl, String largeImageUrl) {
		bigImageUrl = largeImageUrl;
		loadImage(thumbImage, thumbImageUrl, "thumb_");
		if(!"".equals(bigImageUrl) && bigImageUrl!=null){
			indicatorImage.setVisibility(View.VISIBLE);
		}else{
			// A null large URL is stored as "", so later checks see an empty string rather than
			// null.
			bigImageUrl="";
		}
		
	}
}
