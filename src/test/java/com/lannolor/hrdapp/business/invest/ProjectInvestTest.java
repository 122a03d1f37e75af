/*
 * Walks through the project invest screen against a stubbed server with a logged-in user. open()
 * builds the project screen, sends it the web page's investConfirm message and waits until the
 * form shows the project and three payment channels. The tests then fill in the amount and tap a
 * channel row, which both picks the channel and submits. They check the client-side checks, the
 * dialogs for an unopened channel or too small a balance, the form post for one channel, and the
 * success or failure Result fragment.
 */
package com.lannolor.hrdapp.business.invest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.model.bean.Paychannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProjectInvestTest {

    private ServerReplacement server;
    private ProjectActivity activity;

    @Before
    public void setUp() {
        server = AppRun.reset();
        // The channels read later through server.channel belong to this user.
        AppRun.logIn("user-j11");
    }

    /**
     * The extras match what the project list passes for project 103, so the screen starts as it
     * would from a list tap.
     */
    private void open() {
        activity = Robolectric.buildActivity(ProjectActivity.class, new Intent()
                .putExtra("url", server.base() + "/p2b/project/detail.html?id=103").putExtra("rate", 11.0 * 3 / 12)).setup().get();
        // Simulates the web view asking to go to the invest confirmation for project 103.
        AppRun.bridgeMessage(activity.findViewById(R.id.webView), "{\"action\":\"goto\",\"event\":\"investConfirm\",\"projectId\":\"103\"}");
        AppRun.waitUntil(() -> activity.findViewById(R.id.list) != null && channels().getChildCount() == 3
                && text(R.id.tv_project).length() > 0);
    }

    @Test
    public void investFromAnOpenedChannelSubmitsAndShowsTheResult() {
        open();
        assertEquals("收租宝 3月期", text(R.id.tv_project));
        assertEquals("11%", text(R.id.tv_yearly));
        assertEquals("3个月", text(R.id.tv_limit));
        amount("1000");
        // Expected income is the amount × yearly rate × term: 1000 × 11% × 3 / 12 = 27.50.
        assertEquals("预期收益27.50元", text(R.id.tv_income));
        assertEquals("使用红包2.50元", ((CheckBox) activity.findViewById(R.id.cb_red)).getText().toString());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_special).getVisibility());
        // Ticking the special option makes the submit carry specialpplList "1".
        activity.findViewById(R.id.cb_special).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_red)).setChecked(true);

        // Row 1 is the channel with id 2, the one whose balance is checked below; row 0 is id 1.
        channels().getChildAt(1).performClick();
        AppRun.waitUntil(() -> result() != null);
        assertEquals("1", server.lastRequests.get("p2bInvestSubmit").getString("specialpplList"));
        assertEquals("2.50", server.lastRequests.get("p2bInvestSubmit").getString("couponVal"));
        assertEquals(View.VISIBLE, result().findViewById(R.id.layout_success).getVisibility());
        assertEquals("1000", ((TextView) result().findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("连连支付", text(R.id.tv_account));
        // Only the length of the date is checked, so the test does not depend on today's date.
        assertEquals(10, text(R.id.tv_date).length());
        // The stub server records the investment in the channel's available amount.
        assertEquals("4002.50", server.channel(server.user("user-j11"), 2).getString("avlAmount"));

        activity.findViewById(R.id.btn_history).performClick();
        assertEquals(ApiConfig.investFreeze(), AppRun.nextStarted(activity).getStringExtra(H5Helper.PARAM_URL));
    }

    @Test
    public void checksRunInOrder() {
        open();
        channels().getChildAt(1).performClick();
        // The checks fire one at a time: no amount, then below the 100.00 minimum, then the
        // agreement box unticked; each assertion sets up the next failure.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入投资金额"));
        amount("50");
        channels().getChildAt(1).performClick();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("投资金额不足(100.00元起投)"));
        amount("100");
        ((CheckBox) activity.findViewById(R.id.cb_i_do)).setChecked(false);
        channels().getChildAt(1).performClick();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请阅读并同意<投资协议>"));
    }

    @Test
    public void unopenedChannelAsksToOpenAndTooLittleBalanceOffersRecharge() {
        // Channel id 1, shown in row 0, is marked as not opened before the screen loads.
        server.channel(server.user("user-j11"), 1).put("hasOpen", 0);
        open();
        // 20000 is more than channel 2 holds, so tapping it offers a recharge instead of
        // submitting.
        amount("20000");
        channels().getChildAt(1).performClick();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("此账号余额不足，请充值。"));
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        Intent recharge = AppRun.nextStarted(activity);
        assertEquals(ShouZuBaoActivity.class.getName(), recharge.getComponent().getClassName());
        // Flow 1 sends ShouZuBaoActivity on to the recharge screen, with the channel passed along.
        assertEquals(1, recharge.getIntExtra("flow", 0));
        assertEquals(2, ((Paychannel) recharge.getParcelableExtra("paychannel")).getId());

        channels().getChildAt(0).performClick();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("是否开通"));
        AppRun.latestDialog().findViewById(R.id.btn_ok).performClick();
        AppRun.waitUntil(() -> AppRun.nextStarted(activity) != null);
        // Confirming the open dialog tells the server to open channel 1.
        assertEquals(1, server.channel(server.user("user-j11"), 1).getIntValue("hasOpen"));
    }

    @Test
    public void huifuSubmitPostsItsPaymentFormWithTheBillCode() {
        open();
        amount("500");
        // Row 0 (channel id 1) pays through a web form instead of an in-app submit.
        channels().getChildAt(0).performClick();
        AppRun.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = AppRun.nextStarted(activity);
        assertEquals(server.base() + "/p2b/pay/invest.html", form.getStringExtra(H5Helper.PARAM_URL));
        // The form body must carry a billcode parameter of P and digits, at any position among the
        // parameters.
        assertTrue(H5Helper.getBody(form), H5Helper.getBody(form).matches("(.*&)?billcode=P\\d+(&.*)?"));
        assertNull(result());
    }

    @Test
    public void aRefusedSubmitShowsTheFailure() {
        open();
        amount("1000");
        // The balance is lowered after the screen has loaded, so the submit reaches the server,
        // which refuses it and the failure layout shows.
        server.channel(server.user("user-j11"), 2).put("avlAmount", "100.00");
        channels().getChildAt(1).performClick();
        AppRun.waitUntil(() -> result() != null);
        assertEquals(View.VISIBLE, result().findViewById(R.id.layout_fail).getVisibility());
    }

    /**
     * Returns the view of the first Result fragment found in the fragment manager, or null when
     * none has been added yet.
     */
    private View result() {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.lannolor.hrdapp.business.invest.project.fragment.Result) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView channels() {
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    private void amount(String value) {
        ((TextView) activity.findViewById(R.id.tv_amount)).setText(value);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
