package com.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ellavel.app.ShareApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件缓存相关常量与方法
 */
public class Constants {
	/**
	 * The app's file cache root, holding html/ and image/. cachePath names the same directory.
	 */
	public static String cacheDir = ShareApplication.getInstance().getCacheDir().getPath() + "/";
	public static String cachePath = cacheDir;

	/**
	 * Saved pictures go to /download/image/ on external storage.
	 */
	private static String saveDir = Environment.getExternalStorageDirectory().getPath() + "/download/image/";

	public static void saveBitmap(Bitmap bitmap, String path) {
		new BitmapSaveThread(bitmap, path).start();
	}

	/**
	 * The file a picture downloaded from url is saved to.
	 */
	public static File getFile(String url) {
		return new File(saveDir + toCacheName(url) + ".png");
	}

	public static File prepareFile(File file) throws IOException {
		file.getParentFile().mkdirs();
		if (!file.exists()) {
			file.createNewFile();
		}
		return file;
	}

	/**
	 * rel is relative to cacheDir, e.g. "image/" + name.
	 */
	public static boolean fileExists(String rel) {
		return new File(cacheDir + rel).exists();
	}

	/**
	 * 图片url对应的缓存文件名(url的md5)
	 */
	public static String toCacheName(String url) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder name = new StringBuilder();
			for (byte b : digest.digest(url.getBytes())) {
				name.append(String.format("%02x", b & 0xff));
			}
			return name.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads a cached picture from cacheDir + "image/" + name.
	 */
	public static Drawable readDrawable(String name) throws IOException {
		InputStream in = new FileInputStream(cacheDir + "image/" + name);
		try {
			return Drawable.createFromStream(in, name);
		} finally {
			in.close();
		}
	}
}
