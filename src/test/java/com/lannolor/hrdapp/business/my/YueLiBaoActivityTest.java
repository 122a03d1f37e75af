/*
 * Drives the treasure account's main screen for one stub user in a single test. The screen's
 * figures and the amount hint arrive from the server, so the test waits for all of them, and for
 * the marquee, before reading. Each action is then checked by the intent it starts: invest with a
 * checked amount, transfer out with the unformatted total, and the lottery and settings web pages.
 * Checking nextStarted after the refused invest shows that a refused amount starts nothing.
 */
package com.lannolor.hrdapp.business.my;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.business.my.treasure.controller.TransferOutActivity;
import com.lannolor.hrdapp.business.my.treasure.controller.YueLiBaoActivity;
import com.lannolor.hrdapp.common.app.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class YueLiBaoActivityTest {

    @Test
    public void treasureAccountShowsFiguresInvestsFromTheMinimumAndTransfersOut() {
        AppRun.reset();
        AppRun.logIn("user-j16");
        YueLiBaoActivity activity = Robolectric.buildActivity(YueLiBaoActivity.class).setup().get();
        TextView amount = (TextView) activity.findViewById(R.id.tv_amount);
        // Total, hint and marquee come in separately, and each must be ready before the asserts
        // below.
        AppRun.waitUntil(() -> text(activity, R.id.tv_totalAvl).length() > 0 && amount.getHint() != null
                && activity.findViewById(R.id.layout_marquee).getVisibility() == View.VISIBLE);
        // The total is shown with a thousands separator but passed on below as 2000.00.
        assertEquals("2,000.00", text(activity, R.id.tv_totalAvl));
        assertEquals("10.00", text(activity, R.id.tv_reward));
        assertEquals("加息0.5% >>", text(activity, R.id.tv_extra_rate));
        // The minimum shown in the hint is the one the invest button enforces.
        assertEquals("100元起投", amount.getHint().toString());

        amount.setText("99");
        activity.findViewById(R.id.tv_invest).performClick();
        // 99 is below the 100 minimum, so a dialog refuses it.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("投资金额不足(100元起投)"));
        assertNull(AppRun.nextStarted(activity));
        amount.setText("100");
        activity.findViewById(R.id.tv_invest).performClick();
        Intent invest = AppRun.nextStarted(activity);
        assertEquals(TreasureActivity.class.getName(), invest.getComponent().getClassName());
        // The amount is passed as the string typed, not reformatted.
        assertEquals("100", invest.getStringExtra("amount"));

        activity.findViewById(R.id.btn_transfer_out).performClick();
        Intent out = AppRun.nextStarted(activity);
        assertEquals(TransferOutActivity.class.getName(), out.getComponent().getClassName());
        // This is the total that TransferOutActivity takes as its ceiling.
        assertEquals("2000.00", out.getStringExtra("total"));

        activity.findViewById(R.id.tv_lottery).performClick();
        assertEquals(ApiConfig.lottery(), AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.my_settings, 0);
        assertEquals(ApiConfig.setting(), AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));
    }

    private static String text(YueLiBaoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
