package com.utils.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;

/**
 * 该类用于图片缓存，缓存分为内存缓存和磁盘缓存，可以通过ImageCacheParams来设置
 */
public class ImageCache {
	/**
	 * 内存缓存
	 */
	private LruCache memoryCache;
	/**
	 * 磁盘缓存
	 */
	private DiskCache diskCache;
	/**
	 * 缓存图片默认格式
	 */
	final static Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.JPEG;

	public ImageCache(Context context, ImageCacheParams cacheParams) {
		initCaches(context, cacheParams);
	}

	/**
	 * 创建缓存实例
	 * 
	 * @param activity
	 * @param cacheParams
	 * @return
	 */
	public static ImageCache getInstance(FragmentActivity activity, ImageCacheParams cacheParams) {
		// The cache lives in a retained fragment, so it survives configuration changes. Once one
		// exists, the given cacheParams are ignored.
		final RetainFragment retainFragment = RetainFragment.findOrCreate(activity.getSupportFragmentManager());
		ImageCache imageCache = (ImageCache) retainFragment.getObject();
		if (imageCache == null) {
			imageCache = new ImageCache(activity, cacheParams);
			retainFragment.setObject(imageCache);
		}
		return imageCache;
	}

	/**
	 * 根据参数初始化相关缓存类
	 * 
	 * @param context
	 * @param cacheParams
	 */
	private void initCaches(Context context, ImageCacheParams cacheParams) {
		// The directory is resolved even when the disk cache is off.
		File diskCacheDir = DiskCache.getDiskCacheDir(context, cacheParams.uniqueName);
		if (cacheParams.diskCacheEnabled) {
			diskCache = DiskCache.openCache(context, diskCacheDir,cacheParams.diskCacheSize);
			diskCache.setCompressParams(cacheParams.compressFormat,cacheParams.compressQuality);
			// Clears the disk cache each time an ImageCache is built with this flag set.
			if (cacheParams.initDiskCache) {
				diskCache.clearCache();
			}
		}
		if (cacheParams.memoryCacheEnabled) {
			// The limit is measured in AppUtils.getBitmapSize units, not entry count.
			memoryCache = new BitmapLruCache(this, cacheParams.memoryCacheSize);
		}
	}
	/**
	 * get bitmap from the memory cache
	 * 
	 * @param data
	 * @return
	 */
	public Bitmap getFromMemory(String data) {
		Bitmap bitmap = null;
		if (memoryCache != null) {
			bitmap = (Bitmap) memoryCache.get(data);
			if (bitmap != null) {
				Log.d("ImageCache", "Memory cache hit");
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * Adds a bitmap to both memory and disk cache.
	 * 
	 * @param data
	 *            Unique identifier for the bitmap to store
	 * @param bitmap
	 *            The bitmap to store
	 */
	public void putBitmap(String data, Bitmap bitmap) {
		if (data != null && bitmap != null) {
			// Existing entries are kept; a second put under the same key does not replace the
			// bitmap.
			if (memoryCache != null && memoryCache.get(data) == null) {
				memoryCache.put(data, bitmap);
			}
			if (diskCache != null && !diskCache.containsKey(data)) {
				diskCache.put(data, bitmap);
			}
		}
	}

	/**
	 * Get Bitmap from file
	 * 
	 * @param data
	 * @return Bitmap
	 */
	public Bitmap readFromDisk(String data) {
		if (diskCache != null) {
			// A disk hit is not copied into memory.
			return diskCache.get(data);
		}
		return null;
	}
}
