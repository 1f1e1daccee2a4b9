/*
 * Shows one image full-screen, with its URL taken from the "path" extra. onCreate reads the screen
 * metrics and passes the URL with the "bmiddle_" prefix to loadImage. loadImage shows a cached
 * copy at once or starts an ImageFetchRunnable with this activity. The download button saves the
 * held bitmap to imagePath, and the back button closes the screen.
 */
package com.ellavel.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ellavel.LayoutIds;
import com.ellavel.ResourceIds;
import com.ellavel.ViewIds;
import com.utils.AppUtils;
import com.utils.Constants;

import java.io.IOException;

public class WeiboShowImageActivity extends Activity {
	String imagePath;
	DisplayMetrics metrics;
	int touchMode = 0;

	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDistance = 1f;
	View progressView = null;
	Handler handler = new ShowImageHandler(this);

	PointF lastPoint = new PointF();

	float scale = 1f;

	ImageView imageView;
	Bitmap bitmap;

	public static boolean enabled = true;

	public void showBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * The cached file is named downType plus the URL's key. If it exists and reads it is shown at
	 * once; otherwise a worker thread downloads it and the view is tagged with the URL.
	 */
	private void loadImage(String imageUrl, String downType) {
		if ("".equals(imageUrl) || imageUrl == null) {
			return;
		}
		String tempPath = downType + Constants.toCacheName(imageUrl);
		// fileExists is given the name under "image/", while readDrawable is given the bare name.
		if (Constants.fileExists("image/" + tempPath)) {
			try {
				bitmap = ((BitmapDrawable) Constants
						.readDrawable(tempPath)).getBitmap();
				progressView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				showBitmap(bitmap);
				imageView.invalidate();
				return;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		new Thread(new ImageFetchRunnable(this, imageUrl, downType)).start();
		imageView.setTag(imageUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.showimageview);
		progressView = findViewById(ViewIds.ProgressBar);
		progressView.setOnClickListener(new ShowImageNoopClickListener(this));
		Bundle bundle = getIntent().getExtras();
		// Without extras imagePath stays null and loadImage returns at once, so the progress view
		// stays showing.
		if (bundle != null) {
			imagePath = bundle.getString("path");
		}
		// 获取屏幕的宽和高
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageView = (ImageView) findViewById(ViewIds.show_img);
		loadImage(imagePath, "bmiddle_");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void showbigimage(View view) {
		if (view.getId() == ViewIds.down_btn) {
			// loadImage sets bitmap on a cache hit; while bitmap is still null, saving shows a
			// toast instead.
			if (bitmap == null) {
				AppUtils.showToastRes(ResourceIds.draw_load_toast);
			} else {
				Constants.saveBitmap(bitmap, imagePath);
			}
		} else if (view.getId() == ViewIds.back) {
			finish();
		}
	}
}
