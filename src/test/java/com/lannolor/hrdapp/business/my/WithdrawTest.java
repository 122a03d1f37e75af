/*
 * Drives withdrawal from a project account against the stub server. choose() builds
 * ProjectOutActivity and picks a row of the PaySelect page; in these tests row 0 leads to the
 * user's channel 1 and row 1 to channel 2. Depending on the channel's record, the activity then
 * shows the Out form, asks for a recharge, or opens a web form through an H5 page URL. The form
 * shows the fees, checks password, code, province, city and branch in turn, and then moves the
 * money. The asserts read channel 2's balance and card on the stub server.
 */
package com.lannolor.hrdapp.business.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.project.controller.ProjectOutActivity;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.business.my.project.fragment.Out;
import com.lannolor.hrdapp.business.my.project.fragment.OutResult;
import com.lannolor.hrdapp.common.fragment.CitySelect;
import com.lannolor.hrdapp.common.fragment.PaySelect;
import com.lannolor.hrdapp.common.fragment.ProvinceSelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static final String USER = "user-j15";
    private ServerReplacement server;
    /**
     * Set by choose(); the later picker calls and started-intent checks need this activity.
     */
    private ProjectOutActivity activity;

    @Before
    public void setUp() {
        server = AppRun.reset();
        AppRun.logIn(USER);
    }

    private void choose(int row) {
        activity = Robolectric.buildActivity(ProjectOutActivity.class).setup().get();
        // The pay channel page appears as soon as the activity starts, so a row can be picked
        // right away.
        AppRun.pick(activity, PaySelect.class, row);
    }


    @Test
    public void withdrawShowsFeesSendsTheCodeAndMovesTheMoney() {
        choose(1);
        View out = AppRun.page(activity, Out.class);
        // Bank and service fee come from separate replies, so the test waits for both before
        // reading the form.
        AppRun.waitUntil(() -> text(out, R.id.tv_bank).length() > 0 && text(out, R.id.tv_service).length() > 0);
        assertEquals("兴业银行", text(out, R.id.tv_bank));
        // The account name and card number are shown masked.
        assertEquals("**丰 ************7890", text(out, R.id.tv_name_card));
        assertEquals("1.00", text(out, R.id.tv_service));
        // The region fields show because the card has no stored region in the fresh stub data.
        assertEquals(View.VISIBLE, out.findViewById(R.id.layout_first).getVisibility());
        set(out, R.id.tv_amount, "1000");
        assertEquals("1.00", text(out, R.id.tv_labor));
        // Income is the amount less service and labor fees: 1000 - 1.00 - 1.00 = 998.00.
        assertEquals("998.00", text(out, R.id.tv_income));

        out.findViewById(R.id.btn_submit).performClick();
        // With an amount but no password, the password is asked for first.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入密码"));
        set(out, R.id.tv_password, "123456");
        out.findViewById(R.id.btn_get_captcha).performClick();
        // The button is disabled as soon as it is tapped, before any reply.
        assertFalse(out.findViewById(R.id.btn_get_captcha).isEnabled());
        // Its label then counts down as a number of seconds.
        AppRun.waitUntil(() -> text(out, R.id.btn_get_captcha).matches("\\d+秒"));
        // The stub server records the code it sends; it is read back below and entered as the
        // captcha.
        AppRun.waitUntil(() -> server.user(USER).getString("phoneCode") != null);
        set(out, R.id.tv_captcha, server.user(USER).getString("phoneCode"));
        out.findViewById(R.id.btn_submit).performClick();
        // With password and code in place, the missing province is what stops the submit.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请选择省份"));

        out.findViewById(R.id.tv_province_select).performClick();
        AppRun.pick(activity, ProvinceSelect.class, 2);
        assertEquals("山西省", text(out, R.id.tv_province_select));
        out.findViewById(R.id.tv_city_select).performClick();
        AppRun.pick(activity, CitySelect.class, 0);
        assertEquals("太原市", text(out, R.id.tv_city_select));
        out.findViewById(R.id.btn_submit).performClick();
        // The branch is checked only after province and city are set.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入支行名称"));
        set(out, R.id.tv_branch, "迎泽支行");
        out.findViewById(R.id.btn_submit).performClick();

        AppRun.waitUntil(() -> AppRun.page(activity, OutResult.class) != null);
        View result = AppRun.page(activity, OutResult.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_success).getVisibility());
        assertTrue(text(result, R.id.tv_amount).contains("1000"));
        // The channel balance drops by the amount: 5000.00 - 1000 = 4000.00.
        assertEquals("4000.00", server.channel(server.user(USER), 2).getString("avlAmount"));
        // The chosen city, 太原市 from row 0, is saved as code 140100 onto the card.
        assertEquals("140100", server.channel(server.user(USER), 2).getJSONObject("card").getString("cityCode"));
    }

    @Test
    public void aWrongCodeIsRefusedAndNothingMoves() {
        // A full stored region means no region checks stand between submit and the server.
        server.channel(server.user(USER), 2).getJSONObject("card")
                .fluentPut("provinceCode", "140000").fluentPut("cityCode", "140100").fluentPut("openBankName", "迎泽支行");
        choose(1);
        View out = AppRun.page(activity, Out.class);
        AppRun.waitUntil(() -> text(out, R.id.tv_bank).length() > 0);
        set(out, R.id.tv_amount, "100");
        set(out, R.id.tv_password, "123456");
        set(out, R.id.tv_captcha, "000000");
        out.findViewById(R.id.btn_submit).performClick();
        // The refusal comes back from the server as a toast, so the test waits for it rather than
        // a dialog.
        AppRun.waitUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The balance stays at 5000.00 after the refused code.
        assertEquals("5000.00", server.channel(server.user(USER), 2).getString("avlAmount"));
    }

    @Test
    public void aCardWithAStoredRegionAsksForNoRegion() {
        // Stores only province and city, with no branch name, yet the whole region block is
        // hidden.
        server.channel(server.user(USER), 2).getJSONObject("card").fluentPut("provinceCode", "140000").fluentPut("cityCode", "140100");
        choose(1);
        View out = AppRun.page(activity, Out.class);
        AppRun.waitUntil(() -> text(out, R.id.tv_bank).length() > 0);
        assertEquals(View.GONE, out.findViewById(R.id.layout_first).getVisibility());
        set(out, R.id.tv_amount, "100");
        set(out, R.id.tv_password, "123456");
        set(out, R.id.tv_captcha, "000000");
        out.findViewById(R.id.btn_submit).performClick();
        // Submit goes straight to the server, which refuses the code, so no branch or region is
        // asked for.
        AppRun.waitUntil(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aChannelWithoutBalanceSendsToRecharge() {
        // With a zero balance, picking the channel brings up the recharge dialog at once instead
        // of the form.
        server.channel(server.user(USER), 2).put("avlAmount", "0.00");
        choose(1);
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请先充值"));
        // Pressing OK on that dialog starts the recharge screen.
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        Intent recharge = AppRun.nextStarted(activity);
        assertEquals(ShouZuBaoActivity.class.getName(), recharge.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so this checks that flow 1 was actually passed.
        assertEquals(1, recharge.getIntExtra("flow", 0));
    }

    @Test
    public void unboundOrUnopenedChannelsGoToTheirWebForms() {
        // An unbound channel opens its bind form in a web page, with no dialog.
        server.channel(server.user(USER), 1).put("hasBind", 0);
        choose(0);
        // The bind page is started only after a reply, so the test polls for it.
        AppRun.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(server.base() + "/p2b/pay/payBindApply.html", AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));

        // hasBind is still 0 here, so an unopened channel's dialog and open form take precedence
        // over the bind form.
        server.channel(server.user(USER), 1).put("hasOpen", 0);
        // A second activity is built; nextStarted and the peek read this new one, not the first.
        choose(0);
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        AppRun.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(server.base() + "/p2b/pay/payOpenApply.html", AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void set(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }
}
