/*
 * Keeps bitmaps as compressed files and reads them back, tracking their byte total in size and
 * their access order in entries. Every public instance method is synchronized on the cache, so the
 * map and the total change together. containsKey adopts files found on disk, which get relies on
 * before decoding, and put writes the file, registers it, then evicts.
 */
package com.utils.database;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片磁盘缓存: one file "cache_" + Constants.toCacheName(key) per bitmap in one directory,
 * the least recently used files are deleted once the total passes maxSize bytes.
 */
public class DiskCache {
	private final File cacheDir;
	private final long maxSize;
	private long size = 0;
	/**
	 * Access order is on: each get or put moves a key to the end, so iteration starts at the least
	 * recently used file.
	 */
	private final Map<String, File> entries = new LinkedHashMap<String, File>(32, 0.75f, true);
	private Bitmap.CompressFormat compressFormat = ImageCache.defaultFormat;
	private int compressQuality = 70;

	private DiskCache(File cacheDir, long maxSize) {
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
	}

	/**
	 * The cache directory uniqueName under the app's cache directory.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}

	/**
	 * Creates cacheDir when missing; never returns null.
	 */
	public static DiskCache openCache(Context context, File cacheDir, int maxSize) {
		cacheDir.mkdirs();
		return new DiskCache(cacheDir, maxSize);
	}

	public void setCompressParams(Bitmap.CompressFormat format, int quality) {
		compressFormat = format;
		compressQuality = quality;
	}

	public synchronized void put(String key, Bitmap bitmap) {
		File file = fileFor(key);
		// The replaced file's bytes leave size before it is overwritten, so each key is counted
		// once.
		File old = entries.remove(key);
		if (old != null) {
			size -= old.length();
		}
		FileOutputStream out = null;
		try {
			cacheDir.mkdirs();
			out = new FileOutputStream(file);
			bitmap.compress(compressFormat, compressQuality, out);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write leaves the key out of entries and skips eviction.
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		add(key, file);
		Iterator<Map.Entry<String, File>> it = entries.entrySet().iterator();
		// Deletes from the oldest end. With maxSize 100, files of 40 and 50 plus a new 30 total
		// 120, and dropping the 40 leaves 80. A new file larger than maxSize is itself deleted.
		while (size > maxSize && it.hasNext()) {
			File oldest = it.next().getValue();
			size -= oldest.length();
			oldest.delete();
			it.remove();
		}
	}

	public synchronized Bitmap get(String key) {
		if (!containsKey(key)) {
			return null;
		}
		return BitmapFactory.decodeFile(entries.get(key).getPath());
	}

	/**
	 * Files left by an earlier run are picked up here.
	 */
	public synchronized boolean containsKey(String key) {
		if (entries.containsKey(key)) {
			return true;
		}
		File file = fileFor(key);
		if (file.exists()) {
			add(key, file);
			return true;
		}
		return false;
	}

	public synchronized void clearCache() {
		// listFiles gives null when the directory is missing or unreadable; entries and size are
		// reset either way.
		File[] files = cacheDir.listFiles(new CacheFileFilter());
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
		entries.clear();
		size = 0;
	}

	private void add(String key, File file) {
		entries.put(key, file);
		size += file.length();
	}

	private File fileFor(String key) {
		return new File(cacheDir, "cache_" + Constants.toCacheName(key));
	}
}
