/*
 * Checks the monthly investment calculator. It shows the rate from the server, works out income
 * from an amount and a number of days, and refuses a missing amount or zero days. Its invest
 * button opens the treasure screen for a logged-in user and otherwise asks for login. setUp waits
 * for the rate text, so every test starts with the server data already shown.
 */
package com.lannolor.hrdapp.business.home;

import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Activity;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.controller.InvestMonthlyActivity;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.common.app.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InvestMonthlyActivityTest {

    private InvestMonthlyActivity activity;

    @Before
    public void setUp() {
        AppRun.reset();
        activity = Robolectric.buildActivity(InvestMonthlyActivity.class).setup().get();
        AppRun.waitUntil(() -> text(R.id.tv_rate).length() > 0);
    }

    @Test
    public void calculatorShowsRateAndIncomeAndInvestOpensTreasureWhenLoggedIn() {
        assertEquals("年化收益率8.0%", text(R.id.tv_rate));
        assertEquals("每月可取", text(R.id.tv_desp1));
        calculate("10000", "365");
        // 10000 at 8.0% for 365 days gives 10000 x 0.08 x 365 / 365 = 800.00.
        assertEquals("800.00", text(R.id.tv_pre_income));
        // The ratio is 800 / 35 = 22.857..., shown rounded to 22.86.
        assertEquals("银行活期收益35.00元，是活期的22.86倍", text(R.id.tv_pre_hint));

        AppRun.logIn("user-j5");
        activity.findViewById(R.id.btn_invest).performClick();
        assertEquals(TreasureActivity.class.getName(), AppRun.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void badAmountOrDaysAreRefused() {
        calculate("", "30");
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入正确金额"));
        // A refused amount leaves the income empty.
        assertEquals("", text(R.id.tv_pre_income));
        // Zero days is refused as well, with its own message.
        calculate("100", "0");
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入正确天数"));
    }

    @Test
    public void investLoggedOutAsksForLogin() {
        activity.findViewById(R.id.btn_invest).performClick();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请先登录"));
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        android.content.Intent login = AppRun.nextStarted(activity);
        assertEquals(H5Activity.class.getName(), login.getComponent().getClassName());
        assertEquals(ApiConfig.login(), login.getStringExtra(H5Helper.PARAM_URL));
    }

    /**
     * Sets both fields, then taps the income view to run the calculation.
     */
    private void calculate(String amount, String days) {
        ((TextView) activity.findViewById(R.id.tv_amount)).setText(amount);
        ((TextView) activity.findViewById(R.id.tv_days)).setText(days);
        activity.findViewById(R.id.tv_income).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
