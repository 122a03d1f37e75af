/*
 * Follows the Me tab for a logged-in user through one long test. It covers the total asset,
 * today's and summed earnings, the marquee and its link, and the settings menu item. It also
 * covers the four-page pager with its channel rows, refresh and buttons, and the tab strip kept in
 * step with the pager. Last, it checks that the tab and its pages unregister from TotalAssetModel
 * when the activity is destroyed.
 */
package com.lannolor.hrdapp.business.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.home.fragment.MyAvailFragment;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.business.my.treasure.controller.YueLiBaoActivity;
import com.lannolor.hrdapp.common.adapter.ViewPageFragmentAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Test
    public void meTabShowsAssetsEarningsMarqueeAndPages() {
        ServerReplacement server = AppRun.reset();
        server.data().put("latestVersion", "1.0");
        // Logging in before the activity is built means the tab loads this user's data from the
        // start.
        AppRun.logIn("user-j9");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        controller.newIntent(new Intent().putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_ME));
        AppRun.settle();
        View marquee = home.findViewById(R.id.layout_marquee);
        // Earnings and the marquee fill asynchronously, so the wait holds until both are in place.
        AppRun.waitUntil(() -> text(home, R.id.tv_today).length() > 0 && marquee.getVisibility() == View.VISIBLE);
        assertEquals("17,200.00", text(home, R.id.tv_totalAvl));
        assertEquals("投资人", ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString());
        // the monthly account earns 8% a year: 2000 x 8% / 365
        assertEquals("0.44", text(home, R.id.tv_today));
        // 160 / 365 = 0.438..., shown as 0.44, and the sum equals today's figure here.
        assertEquals("0.44", text(home, R.id.tv_sum));
        assertEquals("新手专享：首次投资送50元红包", text(home, R.id.marquee_activity));

        // Drops earlier Intents, so the marquee click's Intent is the next one read.
        AppRun.nextStarted(home);
        marquee.performClick();
        assertEquals(server.base() + "/p2b/activity/newcomer.html", AppRun.nextStarted(home).getStringExtra(H5Helper.PARAM_URL));
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.my_settings, 0);
        assertEquals(ApiConfig.setting(), AppRun.nextStarted(home).getStringExtra(H5Helper.PARAM_URL));

        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        // getFragmentAt(0) gives the available-balance page, whose list is then read directly.
        MyAvailFragment avail = (MyAvailFragment) ((ViewPageFragmentAdapter) pager.getAdapter()).getFragmentAt(0);
        ListView rows = (ListView) avail.getView().findViewById(R.id.listview);
        AppRun.waitUntil(() -> rows.getAdapter().getCount() == 1);
        // getView builds a fresh row from the adapter, so the row shows the adapter's current data
        // without depending on the ListView's layout.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("5,000.00", ((TextView) row.findViewById(R.id.tv_hrdAvl)).getText().toString());
        assertEquals("10,000.00", ((TextView) row.findViewById(R.id.tv_pnrAvl)).getText().toString());

        // Changing the user's first channel on the server and calling onRefresh must show 9,000.00
        // in a newly built row. The earlier row is still used for the button taps below.
        server.user("user-j9").getJSONArray("channels").getJSONObject(0).put("avlAmount", "9000.00");
        avail.onRefresh();
        AppRun.waitUntil(() -> "9,000.00".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_pnrAvl)).getText().toString()));

        row.findViewById(R.id.btn_project).performClick();
        assertEquals(ShouZuBaoActivity.class.getName(), AppRun.nextStarted(home).getComponent().getClassName());
        row.findViewById(R.id.btn_treasure).performClick();
        assertEquals(YueLiBaoActivity.class.getName(), AppRun.nextStarted(home).getComponent().getClassName());

        // The strip's first child holds one view per page. Selection follows both a tap on a tab
        // and a page change made in code.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.pager_tabstrip)).getChildAt(0);
        assertEquals(4, strip.getChildCount());
        assertTrue(strip.getChildAt(0).isSelected());
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(3);
        assertTrue(strip.getChildAt(3).isSelected());
        assertFalse(strip.getChildAt(2).isSelected());

        // the tab and its pages stop listening to the app-wide asset model once they are gone
        assertEquals(5, TotalAssetModel.getInstance().countObservers());
        controller.pause().stop().destroy();
        assertEquals(0, TotalAssetModel.getInstance().countObservers());
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
