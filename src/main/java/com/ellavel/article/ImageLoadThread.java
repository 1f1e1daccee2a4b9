/*
 * Builds a small share bitmap in the background. shareImage is turned into an absolute url, read
 * from the image cache or downloaded, and shrunk to about 32 KB of JPEG. The result goes to
 * uiHandler as message 1, and a missing shareImage or a failed load sends a null bitmap.
 */
package com.ellavel.article;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.utils.Constants;
import com.utils.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

class ImageLoadThread extends Thread {
	final BaseArticleActivity activity;

	ImageLoadThread(BaseArticleActivity articleActivity) {
		activity = articleActivity;
	}

	@Override
	public void run() {
		String url = "";
		// Null, empty and the literal string "null" all count as no image and leave url empty.
		if (activity.shareImage != null && !"".equals(activity.shareImage) && !"null".equals(activity.shareImage)) {
			// Paths that do not start with http get UrlConfig.mainUrl prepended.
			if (!activity.shareImage.startsWith("http")) {
				url = UrlConfig.mainUrl + activity.shareImage;
			} else {
				url = activity.shareImage;
			}
		}

		Bitmap logo = null;
		if (!"".equals(url)) {
			String cacheName = Constants.toCacheName(url);
			if (Constants.fileExists("image/" + cacheName)) {
				try {
					logo = BitmapFactory.decodeFile(Constants.cacheDir + "image/" + cacheName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					InputStream in = new URL(url).openStream();
					Drawable d = Drawable.createFromStream(in, "image.png");
					in.close();
					if (d != null) {
						logo = ((BitmapDrawable) d).getBitmap();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 根据bitmap缩小图片
			try {
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// 将bitmap存放到byte数组当中
				logo.compress(Bitmap.CompressFormat.JPEG, 100, os);
				// 得到bitmap的大小 KB
				double bytes = os.toByteArray().length / 1024;
				// Dividing each side by the square root of the ratio scales the area, and so
				// roughly the byte size, by that ratio: 128 KB gives scale 4, which halves the
				// width and height.
				if (bytes > 32) {
					double scale = bytes / 32;
					logo = BaseArticleActivity.scaleBitmap(logo, logo.getWidth() / Math.sqrt(scale), logo.getHeight() / Math.sqrt(scale));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Message message = new Message();
		message.what = 1;
		message.obj = logo;
		activity.uiHandler.sendMessage(message);
	}
}
