/*
 * Tests the account screen against a stubbed server with a logged-in user. The first test waits
 * for totals and the activity marquee, then taps each button and the settings menu item and checks
 * which screen or web page each starts. The second shows that the screen, started with a pay
 * channel and a flow number, moves straight on to recharge for flow 1 or withdrawal for flow 2,
 * passing the channel along.
 */
package com.lannolor.hrdapp.business.my;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.my.project.controller.ProjectInActivity;
import com.lannolor.hrdapp.business.my.project.controller.ProjectOutActivity;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.model.bean.Paychannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShouZuBaoActivityTest {

    @Before
    public void setUp() {
        AppRun.reset();
        AppRun.logIn("user-j13");
    }

    @Test
    public void accountShowsTotalsAndOpensItsScreensAndPages() {
        ShouZuBaoActivity activity = Robolectric.buildActivity(ShouZuBaoActivity.class).setup().get();
        AppRun.waitUntil(() -> text(activity, R.id.tv_totalAvl).length() > 0
                && activity.findViewById(R.id.layout_marquee).getVisibility() == View.VISIBLE);
        // Totals are shown with grouping commas and two decimals.
        assertEquals("15,000.00", text(activity, R.id.tv_totalAvl));
        assertEquals("0.00", text(activity, R.id.tv_today));
        assertEquals("新手专享：首次投资送50元红包", text(activity, R.id.marquee_activity));

        activity.findViewById(R.id.btn_in).performClick();
        assertEquals(ProjectInActivity.class.getName(), AppRun.nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_out).performClick();
        assertEquals(ProjectOutActivity.class.getName(), AppRun.nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_invest).performClick();
        // The invest button returns to the home screen opened on its invest tab.
        assertEquals(HomeActivity.TAB_INVEST, AppRun.nextStarted(activity).getStringExtra(HomeActivity.PARAM_TAB));
        activity.findViewById(R.id.tv_incomelist).performClick();
        assertEquals(ApiConfig.incomelist(), AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.my_settings, 0);
        assertEquals(ApiConfig.setting(), AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));
    }

    @Test
    public void paychannelAndFlowExtrasGoOnToTheInOrOutFlow() {
        Paychannel channel = new Paychannel();
        channel.setId(2);
        // Flow 1, as the invest screens send when a balance is too small, forwards to the recharge
        // screen at once.
        ShouZuBaoActivity in = Robolectric.buildActivity(ShouZuBaoActivity.class,
                new Intent().putExtra("paychannel", channel).putExtra("flow", 1)).setup().get();
        Intent next = AppRun.nextStarted(in);
        assertEquals(ProjectInActivity.class.getName(), next.getComponent().getClassName());
        // The channel arriving in the forwarded intent has the same id that was passed in.
        assertEquals(2, ((Paychannel) next.getParcelableExtra("paychannel")).getId());
        ShouZuBaoActivity out = Robolectric.buildActivity(ShouZuBaoActivity.class,
                new Intent().putExtra("paychannel", channel).putExtra("flow", 2)).setup().get();
        assertEquals(ProjectOutActivity.class.getName(), AppRun.nextStarted(out).getComponent().getClassName());
    }

    private static String text(ShouZuBaoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
