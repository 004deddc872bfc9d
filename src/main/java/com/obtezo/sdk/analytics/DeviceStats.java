/*
 * Static helpers that report device capacity in bytes: total RAM from ActivityManager's
 * MemoryInfo, and the total size of the internal data partition from StatFs.
 */
package com.obtezo.sdk.analytics;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 设备存储、内存等状态信息收集
 */
public class DeviceStats {
	
	/**
	 * 查询内存总容量
	 */
	@SuppressLint("NewApi")
	public static long getTotalMemory(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo memoryInfo = new MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		return memoryInfo.totalMem;
	}

	/**
	 * 查询手机内置存储空间总容量
	 */
	public static long getTotalStorage() {
		File file = Environment.getDataDirectory();
		StatFs statFs = new StatFs(file.getPath());
		long size;
		long count;
		// Below API 18 only the int block getters exist. Their results widen into the long locals,
		// so the block-size times block-count product is computed in long.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			size = statFs.getBlockSize();
			count = statFs.getBlockCount();
		} else {
			size = statFs.getBlockSizeLong();
			count = statFs.getBlockCountLong();
		}
		return size * count;
	}

}
