/*
 * Covers the recharge screen against a stubbed server with a logged-in user. choose() builds the
 * screen and picks a pay channel row in PaySelect. It returns the page that row leads to, or null
 * when a dialog is expected. Row 0 is channel id 1, which recharges through a web form; row 1 is
 * channel id 2, which has a first-time page taking a new card and a later page showing the bound
 * card. The tests check the client-side checks, the requests sent and how refused or unpaid
 * answers appear.
 */
package com.lannolor.hrdapp.business.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.project.controller.ProjectInActivity;
import com.lannolor.hrdapp.business.my.project.fragment.InHuiFuNonFirst;
import com.lannolor.hrdapp.business.my.project.fragment.InResult;
import com.lannolor.hrdapp.business.my.project.fragment.InLianlianFirst;
import com.lannolor.hrdapp.business.my.project.fragment.InLianlianNonFirst;
import com.lannolor.hrdapp.common.fragment.BankSelect;
import com.lannolor.hrdapp.common.fragment.PaySelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private ServerReplacement server;
    private ProjectInActivity activity;

    @Before
    public void setUp() {
        server = AppRun.reset();
        AppRun.logIn("user-j14");
    }

    private View choose(int row, Class<?> page) {
        activity = Robolectric.buildActivity(ProjectInActivity.class).setup().get();
        // Picking a row in the pay channel list decides which page the screen moves to.
        AppRun.pick(activity, PaySelect.class, row);
        return page == null ? null : AppRun.page(activity, page);
    }

    private void pickBank(View page, int row) {
        // The bank list opens from the bank field; AppRun.pick then chooses the given row in it.
        page.findViewById(R.id.tv_bank_select).performClick();
        AppRun.pick(activity, BankSelect.class, row);
    }

    @Test
    public void huifuRechargeGoesToItsWebFormAfterTheChecks() {
        View page = choose(0, InHuiFuNonFirst.class);
        page.findViewById(R.id.btn_invest).performClick();
        // The checks come one at a time: no amount, zero, then no bank chosen.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入充值金额"));
        set(page, R.id.tv_amount, "0");
        page.findViewById(R.id.btn_invest).performClick();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入正确金额"));
        set(page, R.id.tv_amount, "1000");
        page.findViewById(R.id.btn_invest).performClick();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请选择银行"));

        pickBank(page, 0);
        assertEquals("工商银行", ((TextView) page.findViewById(R.id.tv_bank_select)).getText().toString());
        // Choosing a bank also fills in its limits.
        assertEquals("单笔限额50000元，单日限额100000元", ((TextView) page.findViewById(R.id.tv_bank_select_extra)).getText().toString());
        page.findViewById(R.id.btn_invest).performClick();
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(server.base() + "/p2b/pay/recharge.html", AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));
        // Row 0 in the bank list carries bank code 01020000.
        assertEquals("01020000", server.lastRequests.get("rechargeApply").getString("bankCode"));
    }

    @Test
    public void aRefusedRechargeShowsTheResultStep() {
        View page = choose(0, InHuiFuNonFirst.class);
        pickBank(page, 0);
        set(page, R.id.tv_amount, "1000");
        // the server refuses what it can't check: a request signed with another key
        server.data().put("signKey", "another key");
        page.findViewById(R.id.btn_invest).performClick();
        AppRun.waitUntil(() -> AppRun.page(activity, InResult.class) != null);
        assertNull(org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void unopenedHuifuAsksToOpenThenPostsTheOpenForm() {
        server.channel(server.user("user-j14"), 1).put("hasOpen", 0);
        // No page is expected: an unopened channel goes straight to the open dialog.
        choose(0, null);
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("是否开通"));
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = AppRun.nextStarted(activity);
        assertEquals(server.base() + "/p2b/pay/payOpenApply.html", form.getStringExtra(H5Helper.PARAM_URL));
        // The open form posts only the id of the channel being opened.
        assertEquals("paychannelId=1", H5Helper.getBody(form));
    }

    @Test
    public void firstLianlianRechargeSendsTheCardAndThePaymentServiceAnswersUnpaid() {
        server.channel(server.user("user-j14"), 2).put("hasOpen", 0);
        View page = choose(1, InLianlianFirst.class);
        // The page shows the name masked, while the request below carries it in full.
        assertEquals("**丰", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        pickBank(page, 2);
        set(page, R.id.tv_bank_id, "6229080000000002");
        set(page, R.id.tv_amount, "300");
        page.findViewById(R.id.btn_invest).performClick();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("用户取消支付"));
        assertEquals("张三丰", server.lastRequests.get("rechargeApply").getString("realName"));
        // The entered 300 is sent with two decimals.
        assertEquals("300.00", server.lastRequests.get("rechargeApply").getString("amount"));
        assertEquals("03090000", server.lastRequests.get("rechargeApply").getString("bankCode"));
    }

    @Test
    public void boundLianlianShowsTheCardItsLimitsAndRegion() {
        server.channel(server.user("user-j14"), 2).getJSONObject("card")
                .fluentPut("provinceCode", "140000").fluentPut("cityCode", "140100").fluentPut("openBankName", "迎泽支行");
        View page = choose(1, InLianlianNonFirst.class);
        // The region text is filled in only after a later load, so the test waits for it.
        AppRun.waitUntil(() -> ((TextView) page.findViewById(R.id.tv_province_city)).getText().length() > 0);
        assertEquals("山西省 太原市 迎泽支行", ((TextView) page.findViewById(R.id.tv_province_city)).getText().toString());
        assertEquals("已选择连连支付", ((TextView) page.findViewById(R.id.tv_pay)).getText().toString());
        assertEquals("兴业银行", ((TextView) page.findViewById(R.id.tv_bank)).getText().toString());
        // Name and card number are masked, leaving the last character of the name and the last
        // four digits.
        assertEquals("**丰 ************7890", ((TextView) page.findViewById(R.id.tv_name_card)).getText().toString());
        assertEquals("单笔限额50000元，单日限额200000元", ((TextView) page.findViewById(R.id.tv_bank_select_extra)).getText().toString());
        set(page, R.id.tv_amount, "200");
        page.findViewById(R.id.btn_invest).performClick();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("用户取消支付"));
    }

    @Test
    public void aCardThatHasNotLoadedSendsNothing() {
        // Without a card on the channel the page has no card details, and a tap on recharge sends
        // no apply request.
        server.channel(server.user("user-j14"), 2).remove("card");
        View page = choose(1, InLianlianNonFirst.class);
        set(page, R.id.tv_amount, "200");
        page.findViewById(R.id.btn_invest).performClick();
        AppRun.settle();
        assertFalse(server.lastRequests.containsKey("rechargeApply"));
    }

    private static void set(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }
}
