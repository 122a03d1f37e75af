package com.lannolor.hrdapp.business.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.common.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private ServerReplacement server;

    @Before
    public void setUp() {
        server = AppRun.reset();
    }

    @Test
    public void forcedUpdateOnlyDownloadsThenAsksToInstall() throws Exception {
        server.data().put("updateType", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));
        Dialog update = AppRun.latestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
        update.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppRun.latestDialog() instanceof ProgressDialog);

        AppRun.waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(home).peekNextStartedActivity().getAction()));
        Intent install = AppRun.nextStarted(home);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("placeholder update package", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void optionalUpdateCanWaitItsNoticeInterval() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));
        Dialog update = AppRun.latestDialog();
        assertTrue(AppRun.dialogText(update).contains("3天后提醒"));
        update.findViewById(R.id.btn_cancel).performClick();
        assertTrue(SPUtil.get(RuntimeEnvironment.getApplication(), SPUtil.KEY_VERSION).contains("\"version\":\"1.1\""));

        Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.settle();
        assertFalse(AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));

        server.data().put("latestVersion", "1.2");
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));
    }
}
