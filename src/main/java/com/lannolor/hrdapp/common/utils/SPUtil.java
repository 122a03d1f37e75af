/*
 * Reads and writes boolean and string values in the private shared preferences file "hrd", opening
 * it on every call. The setters use commit, which writes synchronously and blocks the calling
 * thread until the write is done.
 */
package com.lannolor.hrdapp.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	public final static String KEY_FIRST = "first";
	public final static String KEY_VERSION = "version";

	public static boolean get(Context context, String key,boolean defValue) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"hrd", Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, defValue);
	}

	public static String get(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"hrd", Context.MODE_PRIVATE);
		// A missing key returns the empty string.
		return sharedPreferences.getString(key,"");
	}

	public static void set(Context context, String key,boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"hrd", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		ed.putBoolean(key,value);
		// commit reports whether the write succeeded; that result is not used here.
		ed.commit();
	}

	public static void set(Context context, String key,String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"hrd", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		ed.putString(key,value);
		ed.commit();
	}
}
