/*
 * Checks the explore tab of HomeActivity. Its four info links open their pages in the web screen,
 * and its two banner views show or hide depending on the banners the server sends. openExplore
 * builds the home activity, switches it to the explore tab with a new Intent and lets pending work
 * settle before returning it.
 */
package com.lannolor.hrdapp.business.home;

import android.content.Intent;
import android.view.View;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.common.view.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest {

    private ServerReplacement server;

    @Before
    public void setUp() {
        server = AppRun.reset();
        server.data().put("latestVersion", "1.0");
    }

    private HomeActivity openExplore() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.newIntent(new Intent().putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_EXPLORE));
        AppRun.settle();
        return controller.get();
    }

    @Test
    public void infoLinksOpenTheirPagesAndBothBannersShow() {
        HomeActivity home = openExplore();
        BannerView first = (BannerView) home.findViewById(R.id.first_banners);
        BannerView second = (BannerView) home.findViewById(R.id.second_banners);
        // Banners load asynchronously, so the test waits until both views are visible before
        // reading them.
        AppRun.waitUntil(() -> first.getVisibility() == View.VISIBLE && second.getVisibility() == View.VISIBLE);
        // With the default data, the first banner view holds a single banner.
        assertEquals(1, first.getAdapter().getCount());

        // Drops whatever start-up queued, so each read in the loop gets the Intent of that click.
        AppRun.nextStarted(home);
        String[] pages = {"/p2b/about/aboutMoney.html", "/monthly/infoPage/question.htm", "/monthly/infoPage/about.htm", "/monthly/infoPage/contact.htm"};
        int[] links = {R.id.tv_guide, R.id.tv_question, R.id.tv_about, R.id.tv_contact};
        // links and pages run in parallel: the link at index i must open the base URL plus the
        // page at index i.
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            assertEquals(server.base() + pages[i], AppRun.nextStarted(home).getStringExtra(H5Helper.PARAM_URL));
        }

        // a tap on the first banner opens its link
        first.getChildAt(0).performClick();
        assertEquals(server.base() + "/monthly/activity.html", AppRun.nextStarted(home).getStringExtra(H5Helper.PARAM_URL));
    }

    @Test
    public void secondBannerHidesWhenOnlyOneArrives() {
        // Removing index 3 from the server's banner list is enough to hide the second banner view
        // while the first still shows.
        server.data().getJSONArray("banners").remove(3);
        HomeActivity home = openExplore();
        AppRun.waitUntil(() -> home.findViewById(R.id.first_banners).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.second_banners).getVisibility());
    }
}
