/*
 * Measures and empties the app's cache: the internal cache directory always, and the external one
 * only when external storage reports mounted. Sizes are summed recursively from file lengths, then
 * shown in steps of 1024. Clearing walks the same tree depth first and removes everything inside,
 * while the cache directories themselves stay in place.
 */
package com.alvenor.happyfishing.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @类名 DataCleanManager
 * 缓存的计算与清除（内部缓存目录，以及挂载时的外部缓存目录）
 */
public class DataCleanManager {

	/**
	 * 清除本应用的全部缓存
	 */
	public static void clearAllCache(Context context) {
		deleteChildren(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteChildren(context.getExternalCacheDir());
		}
	}

	/**
	 * 缓存大小的文字，如 "0K"、"12.5KB"、"3.2MB"
	 */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	// 删除目录下的所有文件，目录本身保留
	private static void deleteChildren(File dir) {
		if (dir == null || !dir.isDirectory())
			return;
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory()) {
				// A directory is emptied before its own delete, because File.delete fails on a
				// non-empty directory; a failed delete is ignored.
				deleteChildren(f);
			}
			f.delete();
		}
	}

	// 目录（含子目录）中文件的总字节数
	private static long getFolderSize(File file) {
		if (file == null || !file.exists())
			return 0;
		if (!file.isDirectory())
			return file.length();
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	// 字节数转成文字，最多两位小数
	private static String getFormatSize(long size) {
		if (size <= 0)
			return "0K";
		String[] units = { "KB", "MB", "GB", "TB" };
		// Counting starts in KB, so a positive size below 1024 bytes shows as a fraction, e.g. 512
		// bytes gives 0.5KB. Dividing by 1024, a power of two, always has an exact decimal result,
		// so divide needs no rounding mode.
		BigDecimal value = new BigDecimal(size).divide(new BigDecimal(1024));
		int i = 0;
		// The index stops at TB, so a very large size stays in TB instead of running past the
		// array.
		while (value.compareTo(new BigDecimal(1024)) >= 0 && i < units.length - 1) {
			value = value.divide(new BigDecimal(1024));
			i++;
		}
		// Example: 3355443 bytes is 3276.79... KB, then 3.1999998 MB, rounded to 3.20 and stripped
		// to 3.2, giving 3.2MB. toPlainString keeps 1000.00, which strips to 1E+3, printing as
		// 1000.
		value = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return value.toPlainString() + units[i];
	}
}
