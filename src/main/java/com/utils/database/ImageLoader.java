/*
 * Reads the whole response for url into memory, then lets decodeSampledBitmap shrink it.
 * ImageLoadTask calls processBitmap on its worker thread after a disk-cache miss.
 */
package com.utils.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 从网络加载图片: downloads http urls, scaled to about imageSize px, through the image cache.
 */
public class ImageLoader extends ImageResizer {

	public ImageLoader(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The full body must be buffered, because decoding reads the bytes twice: once for the
			// bounds and once for the pixels.
			return decodeSampledBitmap(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure yields null, so the task shows and caches nothing.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
