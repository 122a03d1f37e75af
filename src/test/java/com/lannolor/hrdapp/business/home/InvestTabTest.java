/*
 * Checks the invest tab that HomeActivity opens on. Banners, three tabs and two products load from
 * the server with their images, and taps start the screens the items name. A product whose goto
 * event names no page starts nothing. A tab that opens a web page goes to ProjectActivity with the
 * page's URL.
 */
package com.lannolor.hrdapp.business.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.home.controller.InvestMonthlyActivity;
import com.lannolor.hrdapp.business.home.controller.InvestProjectActivity;
import com.lannolor.hrdapp.business.home.fragment.InvestFragmentNew;
import com.lannolor.hrdapp.business.home.model.bean.HomeProd;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.common.view.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InvestTabTest {

    private ServerReplacement server;

    @Before
    public void setUp() {
        server = AppRun.reset();
        server.data().put("latestVersion", "1.0");
    }

    @Test
    public void investTabShowsBannersTabsProductsAndOpensEachAction() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BannerView banners = (BannerView) home.findViewById(R.id.banners);
        RecyclerView tabs = (RecyclerView) home.findViewById(R.id.list_tab);
        RecyclerView prods = (RecyclerView) home.findViewById(R.id.list_prod);
        // The lists fill asynchronously. 3 and 2 are the counts of tabs and products in the
        // default data.
        AppRun.waitUntil(() -> banners.getAdapter() != null && tabs.getChildCount() == 3 && prods.getChildCount() == 2);
        assertEquals(2, banners.getAdapter().getCount());
        // Images load apart from the lists, so a second wait holds until the first tab and the
        // first product have drawables.
        AppRun.waitUntil(() -> ((ImageView) tabs.getChildAt(0).findViewById(R.id.iv_tab)).getDrawable() != null
                && ((ImageView) prods.getChildAt(0).findViewById(R.id.iv_prod)).getDrawable() != null);

        // Clears the start-up Intent, so each later read gets only the Intent of a click.
        AppRun.nextStarted(home);
        tabs.getChildAt(0).performClick();
        assertEquals(InvestMonthlyActivity.class.getName(), AppRun.nextStarted(home).getComponent().getClassName());
        prods.getChildAt(1).performClick();
        assertEquals(InvestProjectActivity.class.getName(), AppRun.nextStarted(home).getComponent().getClassName());
        // a goto whose event names no page opens nothing
        HomeProd nowhere = new HomeProd();
        nowhere.setAction("goto");
        nowhere.setEvent("home");
        // The hand-built product is passed straight to the invest fragment's onProdClick, found
        // among the activity's fragments.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InvestFragmentNew) {
                ((InvestFragmentNew) fragment).onProdClick(nowhere);
            }
        }
        // Null here means the click queued no Intent.
        assertNull(AppRun.nextStarted(home));
        tabs.getChildAt(2).performClick();
        Intent web = AppRun.nextStarted(home);
        assertEquals(ProjectActivity.class.getName(), web.getComponent().getClassName());
        // ProjectActivity gets the page address under the url extra.
        assertEquals(server.base() + "/p2b/activity/newcomer.html", web.getStringExtra("url"));
    }
}
