/*
 * Checks the update flow HomeActivity starts on launch. A forced update has no cancel button; it
 * downloads the package and asks to install it. A failed download closes its progress dialog and
 * shows a toast. An optional update can be put off until its notice interval passes or a newer
 * version appears. One test drives ApkDownloader directly against a local HTTP server to check its
 * return codes, its listener events, and that a cut download leaves no file.
 */
package com.lannolor.hrdapp.business.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.common.utils.ApkDownloader;
import com.lannolor.hrdapp.common.utils.FileUtil;
import com.lannolor.hrdapp.common.utils.SPUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
        // An updateType of 1 makes the update forced, so the dialog offers no cancel button.
        server.data().put("updateType", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));
        Dialog update = AppRun.latestDialog();
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility());
        update.findViewById(R.id.btn_ok).performClick();
        // OK replaces the update dialog with a progress dialog while the package downloads.
        assertTrue(AppRun.latestDialog() instanceof ProgressDialog);

        // The wait holds until the next queued Intent is the install one, an ACTION_VIEW on the
        // downloaded file, since start-up may queue other Intents first.
        AppRun.waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null
                && Intent.ACTION_VIEW.equals(Shadows.shadowOf(home).peekNextStartedActivity().getAction()));
        Intent install = AppRun.nextStarted(home);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent points at the saved file, whose bytes must match the package the
        // server serves.
        assertEquals("placeholder update package", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void aDownloadThatFailsClosesItsProgressAndSaysSo() {
        server.data().put("updateType", 1);
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));
        // by the time the download starts the server holds only a newer package
        server.data().put("latestVersion", "1.2");
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        Dialog progress = AppRun.latestDialog();
        // The progress dialog is captured before the wait, so the check is that this dialog closes
        // and that some toast has appeared.
        AppRun.waitUntil(() -> ShadowToast.getLatestToast() != null && !progress.isShowing());
    }

    @Test
    public void downloaderDropsACutDownloadAndKeepsProgressWithinBounds() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/cut", ex -> {
            // A length of 0 makes the HTTP server send a chunked body with no length. The handler
            // writes 10 bytes and then throws, so the client sees the stream break in the middle
            // of the body.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[10]);
            ex.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        local.createContext("/whole", ex -> {
            // The length of 10 matches the 10 bytes written, so the client knows the full size and
            // can report 100 percent.
            ex.sendResponseHeaders(200, 10);
            ex.getResponseBody().write(new byte[10]);
            ex.close();
        });
        local.createContext("/chunked", ex -> {
            // The body is chunked again but closed properly, so the download completes without a
            // known length.
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(new byte[10]);
            ex.close();
        });
        local.start();
        String base = "http://127.0.0.1:" + local.getAddress().getPort();
        List<String> events = new ArrayList<>();
        ApkDownloader downloader = new ApkDownloader();
        downloader.setListener(new ApkDownloader.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                events.add(String.valueOf(percent));
            }

            @Override
            public void onDownloaded(String filepath) {
                events.add("done");
            }

            @Override
            public void onError(String errorMessage) {
                events.add("error");
            }
        });
        try {
            // A broken download returns -1, reports exactly one error and leaves no partial file
            // under its name.
            assertEquals(-1, downloader.download(base + "/cut", "", "cut.apk"));
            assertEquals(Arrays.asList("error"), events);
            assertFalse(FileUtil.fileExists("cut.apk"));

            events.clear();
            // Two downloads in a row check that progress starts over for each one: each reports
            // 100 once and then done, and no percent above 100 appears.
            assertEquals(0, downloader.download(base + "/whole", "", "a.apk"));
            assertEquals(0, downloader.download(base + "/whole", "", "b.apk"));
            assertEquals(Arrays.asList("100", "done", "100", "done"), events);

            // no length: no progress, and the download still completes
            events.clear();
            assertEquals(0, downloader.download(base + "/chunked", "", "c.apk"));
            assertEquals(Arrays.asList("done"), events);
        } finally {
            // Stopping with no delay frees the port even when an assertion has failed.
            local.stop(0);
        }
    }

    @Test
    public void optionalUpdateCanWaitItsNoticeInterval() {
        // With the default server data, start-up offers an optional update with a choice to be
        // reminded in 3 days.
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));
        Dialog update = AppRun.latestDialog();
        assertTrue(AppRun.dialogText(update).contains("3天后提醒"));
        update.findViewById(R.id.btn_cancel).performClick();
        // Cancelling stores the offered version, 1.1, under the version preference key.
        assertTrue(SPUtil.get(RuntimeEnvironment.getApplication(), SPUtil.KEY_VERSION).contains("\"version\":\"1.1\""));

        Robolectric.buildActivity(HomeActivity.class).setup();
        // The second start settles and must show no update dialog for the version already put off.
        AppRun.settle();
        assertFalse(AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));

        // A version newer than the one put off shows the dialog again, even inside the interval.
        server.data().put("latestVersion", "1.2");
        Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("版本更新"));
    }
}
