/*
 * Static helpers that read facts about the device and the app from the system: connectivity, app
 * version name, model, OS release, screen size and Android ID, plus dp conversion and hiding the
 * soft keyboard. Queries without a context parameter use the application context stored by init,
 * or fall back to MyApplication.getAppContext() when init has not run.
 */
package com.lannolor.hrdapp.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lannolor.hrdapp.common.app.MyApplication;

/**
 * 设备相关的工具类：网络、版本、机型、屏幕和键盘
 */
public class DeviceUtils {

    private static Context context;

    private DeviceUtils() {
    }

    /**
     * 初始化设备相关类，之后的查询使用该应用上下文
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static Context context() {
        return context != null ? context : MyApplication.getAppContext();
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getAppVersion() {
        try {
            // Any failure in the package lookup yields an empty string instead of an exception.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        // Example: a 1080 by 1920 pixel display gives "1080*1920"; the width follows the current
        // orientation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never returns null, so callers can concatenate the result directly.
        return id == null ? "" : id;
    }

    public static int dp2px(Context ctx, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyboard(Activity activity) {
        // With no activity or no focused view there is no window token to hide the keyboard from,
        // so nothing happens.
        View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
