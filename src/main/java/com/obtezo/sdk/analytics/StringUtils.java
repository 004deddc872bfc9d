package com.obtezo.sdk.analytics;

import android.text.TextUtils;

public class StringUtils {

	/**
	 * This methods checks whether the specified String is not blank.
	 * 
	 * @param str
	 * @return true if the specified String is not blank, otherwise false.
	 */

	public static boolean isNotBlank(String str) {

		// Returns false for null, empty and whitespace-only strings.
		return str != null && !TextUtils.isEmpty(str.trim());

	}

}
