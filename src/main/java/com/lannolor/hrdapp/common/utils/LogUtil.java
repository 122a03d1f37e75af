/*
 * Writes messages to the Android log at info level under the given tag.
 */
package com.lannolor.hrdapp.common.utils;

import android.util.Log;

public class LogUtil {
	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
