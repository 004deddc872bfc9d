/*
 * Wraps a titled log in blank lines and appends it to CrashLogger under a module name. An empty
 * module or title, or a null log, returns false.
 */
package com.obtezo.sdk.analytics;

import android.text.TextUtils;

/**
 * 日志写入
 */
public class LogWriter {

	/**
	 * 用于写入日志
	 */
	public static boolean write(String module, String title, String log) {
		if (TextUtils.isEmpty(module) || TextUtils.isEmpty(title) || log == null) {
			return false;
		}

		return CrashLogger.getInstance().append(module, "\n\n" + title + ":\n" + log + "\n\n");

	}
}
