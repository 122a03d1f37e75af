package com.lannolor.hrdapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.common.model.CityListModel;
import com.lannolor.hrdapp.common.model.ProvinceListModel;
import com.lannolor.hrdapp.common.utils.DialogUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubs.server.ServerReplacement;

/**
 * What the start and the tests share: the server replacement (one per class loader, started
 * before the app's ApiConfig loads), waiting for the app's background requests, and reading
 * the screen.
 */
public final class AppRun {

    private static ServerReplacement server;

    private AppRun() {
    }

    public static synchronized ServerReplacement server() {
        if (server == null) {
            try {
                server = ServerReplacement.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A fresh server state and a logged-out app, for the start of a test. */
    public static ServerReplacement reset() {
        try {
            server().reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // the app's singletons outlive a test's activities, as they would not outlive the process
        try {
            java.lang.reflect.Field listeners = TotalAssetModel.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((java.util.List<?>) listeners.get(TotalAssetModel.getInstance())).clear();
            java.lang.reflect.Field dialog = DialogUtils.class.getDeclaredField("confirmDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
            // image loads left unfinished by an earlier test would hold later loads of the same URL
            java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            java.lang.reflect.Field manager = com.bumptech.glide.manager.RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(com.bumptech.glide.manager.RequestManagerRetriever.get(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        TotalAssetModel.getInstance().deleteObservers();
        TotalAssetModel.getInstance().setToken(null);
        CityListModel.getInstance().deleteObservers();
        ProvinceListModel.getInstance().deleteObservers();
        return server;
    }

    /** Runs the main looper until the condition holds: background requests report there. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets requests under way finish: runs the main looper for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static void logIn(String token) {
        server();
        TotalAssetModel.getInstance().setToken(token);
    }

    /** Delivers a page's bridge message to the web view, as the page's navigation would. */
    public static void bridgeMessage(android.webkit.WebView webView, String json) {
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "bridge://message?data=" + android.net.Uri.encode(json));
    }

    /** The view of the newest fragment of this class in the activity, or null. */
    public static View page(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        View found = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && f.getView() != null) {
                found = f.getView();
            }
        }
        return found;
    }

    /** The list of the picker page on top, once it holds at least this many rows. */
    public static android.support.v7.widget.RecyclerView pickerList(android.support.v4.app.FragmentActivity activity,
                                                                    Class<?> picker, int rows) {
        settle();
        android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) page(activity, picker).findViewById(R.id.list);
        waitUntil(() -> list.getChildCount() >= rows);
        return list;
    }

    /** Taps a row of the picker page on top. */
    public static void pick(android.support.v4.app.FragmentActivity activity, Class<?> picker, int row) {
        pickerList(activity, picker, row + 1).getChildAt(row).performClick();
        settle();
    }

    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts that the dialog shows (title, message, visible buttons); none once it is closed. */
    public static String dialogText(Dialog dialog) {
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Every visible text of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            sb.append("[image]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
