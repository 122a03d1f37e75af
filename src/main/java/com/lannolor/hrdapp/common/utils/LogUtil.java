package com.lannolor.hrdapp.common.utils;

import android.util.Log;

public class LogUtil {
	public static void info(String tag, String message) {
		Log.i(tag, message);
	}
}
