/*
 * Follows login through the app. The Me tab asks a logged-out user to log in. The login page
 * stores the token carried by a bridge message and returns to the Me tab, whose total asset then
 * loads. A logout message clears the token and returns to the invest tab. A login-expired reply
 * must also reopen the login page. setUp sets the server's latestVersion to 1.0, unlike the
 * default data, which AppUpdateTest answers with an update dialog.
 */
package com.lannolor.hrdapp.business.bybrid;

import android.content.Intent;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.my.model.MonthlyAssetModel;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.common.app.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ServerReplacement server;

    @Before
    public void setUp() {
        server = AppRun.reset();
        server.data().put("latestVersion", "1.0");
    }

    @Test
    public void meTabAsksForLoginAndTheLoginPageLogsInAndOut() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Lets pending start-up work run, then drops whatever Intent start-up queued, so the next
        // read sees only the login page.
        AppRun.settle();
        AppRun.nextStarted(home);
        // newIntent delivers the tab switch the way a running activity would receive it.
        controller.newIntent(new Intent().putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_ME));
        AppRun.settle();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请先登录"));
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        // OK on the prompt starts H5Activity on the login URL from ApiConfig.
        Intent loginPage = AppRun.nextStarted(home);
        assertEquals(ApiConfig.login(), loginPage.getStringExtra(H5Helper.PARAM_URL));

        H5Activity page = Robolectric.buildActivity(H5Activity.class, loginPage).setup().get();
        // The hrdUt field of the message is the token, and the asset model's obtainToken reads it
        // back.
        AppRun.bridgeMessage(page.findViewById(R.id.webView), "{\"action\":\"goto\",\"event\":\"account\",\"hrdUt\":\"user-j8\"}");
        assertEquals("user-j8", TotalAssetModel.getInstance().obtainToken(null, null));
        assertTrue(page.isFinishing());
        Intent account = AppRun.nextStarted(page);
        assertEquals(HomeActivity.TAB_ME, account.getStringExtra(HomeActivity.PARAM_TAB));
        // Handing the account Intent back to the same home activity switches it to the Me tab,
        // which fetches the total asset for the new token. The expected 17,200.00 is shown with a
        // thousands separator.
        controller.newIntent(account);
        TextView total = (TextView) home.findViewById(R.id.tv_totalAvl);
        // The asset arrives asynchronously, so the test waits for the text to be filled rather
        // than reading it at once.
        AppRun.waitUntil(() -> total.getText().length() > 0);
        assertEquals("17,200.00", total.getText().toString());

        H5Activity settings = Robolectric.buildActivity(H5Activity.class,
                new Intent().putExtra(H5Helper.PARAM_URL, ApiConfig.setting())).setup().get();
        // A loginout operate message from the settings page clears the token and sends the user to
        // the invest tab.
        AppRun.bridgeMessage(settings.findViewById(R.id.webView), "{\"action\":\"operate\",\"event\":\"loginout\"}");
        assertNull(TotalAssetModel.getInstance().obtainToken(null, null));
        assertEquals(HomeActivity.TAB_INVEST, AppRun.nextStarted(settings).getStringExtra(HomeActivity.PARAM_TAB));
    }

    @Test
    public void cancelOnTheLoginPromptReturnsToInvest() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AppRun.settle();
        AppRun.nextStarted(controller.get());
        controller.newIntent(new Intent().putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_ME));
        AppRun.settle();
        // Cancel on the prompt sends the user back to the invest tab instead of leaving the Me tab
        // open.
        AppRun.latestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(HomeActivity.TAB_INVEST, AppRun.nextStarted(controller.get()).getStringExtra(HomeActivity.PARAM_TAB));
    }

    @Test
    public void aLoginExpiredReplyReopensTheLoginPage() {
        // No one is logged in and no activity is built here, so the only source of a started
        // Intent is this request's reply.
        new MonthlyAssetModel().requestMonthlyAsset();
        AppRun.waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), login.getComponent().getClassName());
        assertEquals(ApiConfig.login(), login.getStringExtra(H5Helper.PARAM_URL));
    }
}
