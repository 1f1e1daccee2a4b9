package com.utils.database;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.ellavel.model.ImageTask;
import com.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Blocking download of a page image into cacheDir + "image/"; run it on a worker thread.
 */
public class ImageDownloader {
	/**
	 * Saves url as image/ + Constants.toCacheName(url) unless that file exists, then sends an
	 * ImageTask (bit is null when the download failed) to callback, if one is given.
	 */
	public static void download(String url, Handler callback) {
		File file = new File(Constants.cacheDir + "image/" + Constants.toCacheName(url));
		ImageTask task = new ImageTask();
		task.url = url;
		task.bit = load(url, file);
		if (callback != null) {
			Message msg = callback.obtainMessage();
			msg.obj = task;
			callback.sendMessage(msg);
		}
	}

	/**
	 * Downloads url into file when the file is missing and returns its drawable, or null.
	 */
	static Drawable load(String url, File file) {
		if (!file.exists()) {
			File tmp = new File(file.getPath() + ".tmp");
			InputStream in = null;
			OutputStream out = null;
			try {
				file.getParentFile().mkdirs();
				in = new URL(url).openStream();
				out = new FileOutputStream(tmp);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				out = null;
				tmp.renameTo(file);
			} catch (IOException e) {
				e.printStackTrace();
				tmp.delete();
				return null;
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return Drawable.createFromPath(file.getPath());
	}
}
