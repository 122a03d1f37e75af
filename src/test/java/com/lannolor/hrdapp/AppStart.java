package com.lannolor.hrdapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

/**
 * The start (README): runs the app as Android would, with Robolectric as the host. Starts the
 * server replacement, launches the activity that the manifest marks MAIN/LAUNCHER, lets the main
 * looper run until the screen settles, and prints what the screen shows. Not named like a test,
 * so the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement at " + AppRun.server().base());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        launcher.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = launch(name, launcher);
        AppRun.settle();
        show(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && activity.isFinishing()) {
            Activity following = launch(next.getComponent().getClassName(), next);
            AppRun.settle();
            show(following);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(String name, Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
    }

    private static void show(Activity activity) {
        System.out.println("=== " + activity.getClass().getName());
        System.out.print(AppRun.texts(activity.getWindow().getDecorView()));
        if (AppRun.latestDialog() != null && AppRun.latestDialog().isShowing()) {
            System.out.println("--- dialog");
            System.out.print(AppRun.dialogText(AppRun.latestDialog()));
        }
    }
}
