/*
 * Checks the shell of HomeActivity: its three tabs with the invest fragment first, and the domain
 * addresses ApiConfig gets from the server. It also covers switching tabs through a new Intent,
 * the double back press needed to leave, and the alert that closes the app when there is no
 * network.
 */
package com.lannolor.hrdapp.business.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.home.fragment.ExploreFragment;
import com.lannolor.hrdapp.business.home.fragment.InvestFragmentNew;
import com.lannolor.hrdapp.common.app.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private ServerReplacement server;

    @Before
    public void setUp() {
        server = AppRun.reset();
        server.data().put("latestVersion", "1.0");
    }

    @Test
    public void homeShowsTabsLoadsDomainsSwitchesTabAndLeavesOnSecondBack() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // mTabHost is read directly from the activity to count its tab views.
        assertEquals(3, home.mTabHost.getTabWidget().getTabCount());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_INVEST) instanceof InvestFragmentNew);
        // The domain list arrives asynchronously, so the test waits until the login URL carries
        // this server's base before checking the full addresses.
        AppRun.waitUntil(() -> ApiConfig.login().startsWith(server.base()));
        assertEquals(server.base() + "/p2b/user/loginPage.html", ApiConfig.login());
        assertEquals(server.base() + "/monthly/infoPage/about.htm", ApiConfig.about());

        controller.newIntent(new Intent().putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_EXPLORE));
        AppRun.settle();
        // The explore tab sits at index 1.
        assertEquals(1, home.mTabHost.getCurrentTab());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAB_EXPLORE) instanceof ExploreFragment);

        // FLAG_TRACKING marks the up event as the end of a tracked press, which Activity's
        // back-key handling checks before acting.
        KeyEvent back = new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING);
        home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        // The first press only shows a toast and keeps the activity open. A second press straight
        // after finishes it.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutNetworkTheAlertLeavesOnOk() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection when it starts.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog alert = AppRun.latestDialog();
        assertTrue(AppRun.dialogText(alert).contains("请检查网络"));
        // OK on the alert finishes the home activity.
        alert.findViewById(R.id.btn_ok).performClick();
        assertTrue(home.isFinishing());
    }
}
