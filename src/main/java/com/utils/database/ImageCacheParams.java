package com.utils.database;

import android.graphics.Bitmap;

public class ImageCacheParams {
	// 默认内存图片缓存:5MB
	public int memoryCacheSize = 1024 * 1024 * 5;
	// 默认磁盘图片缓存：10MB
	public int diskCacheSize = 1024 * 1024 * 10;
	// 图片缓存格式
	public Bitmap.CompressFormat compressFormat = ImageCache.defaultFormat;
	// 图片压缩质量
	public int compressQuality = 70;
	// 内存缓存使能
	public boolean memoryCacheEnabled = true;
	// 磁盘缓存使能
	public boolean diskCacheEnabled = true;
	// 磁盘清空
	public boolean initDiskCache = false;
	// 磁盘缓存目录名
	public String uniqueName;

	/**
	 * Create a set of image cache parameters that can be provided to
	 * {@link ImageCache#getInstance}
	 * 
	 * @param uniqueName
	 *            A unique disk cache directory name
	 * 
	 */
	public ImageCacheParams(String uniqueName) {
		this.uniqueName = uniqueName;
	}

}
