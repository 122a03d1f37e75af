/*
 * Looks up string resources through the application-wide context. getFormattedString fills the
 * resource's format specifiers with args through String.format.
 */
package com.lannolor.hrdapp.common.utils;

import com.lannolor.hrdapp.common.app.MyApplication;

public class ResourceUtils {
	public static String getString(int resourceId) {
		return MyApplication.getAppContext().getString(resourceId);
	}

	public static String getFormattedString(int resourceId, Object... args) {
		String formatString = getString(resourceId);
		return String.format(formatString, args);
	}
}
