/*
 * Frame view that inflates a thumbnail item into itself and a separate big-image layout that it
 * does not attach. setImage only stores the large URL and shows the indicator when one is present.
 * loadImage puts a URL into bigImage through ShareApplication.imageLoader, and thumbnail clicks go
 * to ImageClickListener.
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

public class WeiboImageView extends FrameLayout {
	public ImageView thumbImage;
	ImageView indicatorImage;
	View itemView;
	public boolean isClickEnabled = true;
	View bigImageLayout;
	ImageView bigImage;
	String bigImageUrl = "";
	
	private Handler handler = new ImageHandler(this);
	/**
	 * Shared by every instance; a sample size of 4 decodes a quarter of each side.
	 */
	static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	
	static {
		decodeOptions.inSampleSize = 4;
	}

	public WeiboImageView(Context context) {
		super(context);
	}

	public WeiboImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemView = LayoutInflater.from(context).inflate(LayoutIds.wb_imageview, this, true);
		bigImageLayout = LayoutInflater.from(context).inflate(LayoutIds.bigimage_new, null);
		bigImage = (ImageView)bigImageLayout.findViewById(ViewIds.image);
		thumbImage = (ImageView) itemView.findViewById(ViewIds.wb_myimageview_img);
		indicatorImage = (ImageView) itemView.findViewById(ViewIds.wb_myimageview_point);
		thumbImage.setOnClickListener(new ImageClickListener(this, context));
	}
	
	final void loadImage(ImageView imageView, String url, String key) {
		// Null or empty URLs are ignored; any other URL always loads into bigImage, whichever
		// imageView was passed.
		if(!"".equals(url) &&url!=null){
			ShareApplication.imageLoader.displayImage(url,bigImage);
			bigImage.setVisibility(View.VISIBLE);
		}
	}
	
	public void setImage(String thumbImageUrl, String largeImageUrl) {
		bigImageUrl = largeImageUrl;
		if(!"".equals(bigImageUrl) && bigImageUrl!=null){
			indicatorImage.setVisibility(View.VISIBLE);
		}else{
			// A null large URL becomes "", so later checks see an empty string rather than null.
			bigImageUrl="";
		}
		
	}
}
