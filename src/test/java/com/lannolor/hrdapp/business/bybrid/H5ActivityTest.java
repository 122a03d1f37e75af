/*
 * Checks H5Activity, the web page screen. A page opened through H5Helper.loadUrl loads its URL and
 * gets the session cookies, and the back key walks the WebView history before it leaves.
 * H5Helper.postUrl turns a JSON object into a form body, and bridge messages from the page start
 * the screens they name. Each test starts from AppRun.reset(), whose returned server gives the
 * base URL for every page address. The helpers start pages rather than returning them, so the
 * tests take each Intent back from the application's queue and build the activity from it.
 */
package com.lannolor.hrdapp.business.bybrid;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.business.my.project.controller.ProjectInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private ServerReplacement server;

    @Before
    public void setUp() {
        // The server is kept for each test so every URL is built on this run's base address.
        server = AppRun.reset();
    }

    /**
     * setup() runs the full create, start and resume sequence, so the WebView exists and has
     * loaded before the test reads it.
     */
    private H5Activity open(Intent intent) {
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity also removes the Intent from the queue, so each call returns the next
     * Intent the app started, or null when none is left.
     */
    private Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageOpensWithTokenCookiesAndBackGoesBackThenLeaves() {
        // Logs in first, because the token cookie checked below has to carry this user's token.
        AppRun.logIn("user-j10");
        String url = server.base() + "/p2b/user/incomelist.html";
        H5Helper.loadUrl(RuntimeEnvironment.getApplication(), url);
        H5Activity page = open(started());
        WebView webView = page.findViewById(R.id.webView);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(url);
        // The cookie string is the assertion message, so a failure shows what was set. Both the
        // token and the platform value must be present, in any order.
        assertTrue(cookies, cookies.contains("hrdUt=user-j10") && cookies.contains("platform=2"));

        // With history to go back to, a back press calls goBack once and keeps the page open.
        shadow.setCanGoBack(true);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // With no history left, a full down and up press reaches the activity's own back handling
        // and finishes the page.
        shadow.setCanGoBack(false);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    @Test
    public void paymentFormIsPostedAsItsFields() {
        H5Helper.postUrl(RuntimeEnvironment.getApplication(), server.base() + "/p2b/pay/invest.html",
                "{\"billcode\":\"P1\",\"amount\":\"100.00\"}", true);
        Intent form = started();
        String body = H5Helper.getBody(form);
        // The order of the JSON fields is not fixed in the body, so either order is accepted.
        assertTrue(body, body.equals("billcode=P1&amount=100.00") || body.equals("amount=100.00&billcode=P1"));
        // Building an activity from the form Intent checks that a posted page opens.
        open(form);

        // a number is a field like the others, an empty form posts nothing, a body that is not
        // JSON is posted as it is
        String url = server.base() + "/p2b/pay/invest.html";
        // Each postUrl call queues a new Intent, and getBody reads the body back from it, so each
        // check takes the next started Intent.
        H5Helper.postUrl(RuntimeEnvironment.getApplication(), url, "{\"amount\":100}", true);
        assertEquals("amount=100", H5Helper.getBody(started()));
        H5Helper.postUrl(RuntimeEnvironment.getApplication(), url, "{}", true);
        assertEquals("", H5Helper.getBody(started()));
        H5Helper.postUrl(RuntimeEnvironment.getApplication(), url, "billcode=P1", true);
        assertEquals("billcode=P1", H5Helper.getBody(started()));
    }

    @Test
    public void bridgeMessagesOpenTheirScreens() {
        // A goto with home or account both lead back to HomeActivity, and PARAM_TAB tells it which
        // tab to show.
        assertEquals(HomeActivity.TAB_INVEST, bridge("{\"action\":\"goto\",\"event\":\"home\"}").getStringExtra(HomeActivity.PARAM_TAB));
        assertEquals(HomeActivity.TAB_ME, bridge("{\"action\":\"goto\",\"event\":\"account\"}").getStringExtra(HomeActivity.PARAM_TAB));
        assertEquals(ProjectInActivity.class.getName(), bridge("{\"action\":\"goto\",\"event\":\"recharge_selectpay\"}").getComponent().getClassName());
        assertEquals(TreasureActivity.class.getName(), bridge("{\"action\":\"goto\",\"event\":\"pocketInvestConfirm\"}").getComponent().getClassName());
        // investConfirm carries its projectId through to ProjectActivity and adds a flow extra of
        // 3. The default of 0 passed to getIntExtra makes a missing extra fail the check.
        Intent invest = bridge("{\"action\":\"goto\",\"event\":\"investConfirm\",\"projectId\":\"103\",\"amount\":\"500\"}");
        assertEquals(ProjectActivity.class.getName(), invest.getComponent().getClassName());
        assertEquals("103", invest.getStringExtra("projectId"));
        assertEquals(3, invest.getIntExtra("flow", 0));
    }

    private Intent bridge(String message) {
        // Each message gets its own freshly built page on the index URL, and the started Intent is
        // read through that page.
        H5Activity page = open(new Intent().putExtra(H5Helper.PARAM_URL, server.base() + "/p2b/index.html"));
        AppRun.bridgeMessage(page.findViewById(R.id.webView), message);
        return AppRun.nextStarted(page);
    }
}
