/*
 * Drives the monthly investment screen against a stubbed server with a logged-in user. The RxJava
 * computation scheduler is replaced by a test clock so the confirm button's one-tap-per-window
 * limit can be passed by moving time on, not by waiting. Tests enter an amount, pick one of the
 * two channel rows and confirm. They then look at the fragment stack for the Result page, the
 * card-entry page or the bank pickers. The server stub's user data shows what the payment changed,
 * and its recorded requests show what was sent.
 */
package com.lannolor.hrdapp.business.invest;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.business.bybrid.H5Activity;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.business.invest.treasure.fragment.InvestByCard;
import com.lannolor.hrdapp.business.invest.treasure.fragment.Result;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.common.fragment.BankPreview;
import com.lannolor.hrdapp.common.fragment.BankSelect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TreasureInvestTest {

    private ServerReplacement server;
    private TreasureActivity activity;

    /**
     * Shared between the scheduler hook and confirm(): time on it only passes when confirm()
     * advances it.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // the confirm button takes one tap in 3 seconds: the test moves that clock on
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        server = AppRun.reset();
        AppRun.logIn("user-j12");
    }

    private void open() {
        open(new Intent());
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(TreasureActivity.class, intent).setup().get();
        // Two channel rows: row 0 is the quick account and row 1 pays by card.
        AppRun.waitUntil(() -> channels().getChildCount() == 2);
    }

    @Test
    public void quickAccountPaysWithTheRedEnvelopeAndResultShowsIt() {
        open();
        amount("50");
        // At 50 the amount is too small for the red envelope, so its layout is hidden; at 500 it
        // appears.
        assertEquals(View.GONE, top(com.lannolor.hrdapp.business.invest.treasure.fragment.Invest.class).findViewById(R.id.layout_red).getVisibility());
        amount("500");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_red).getVisibility());
        assertEquals("可用红包20.00元", ((TextView) activity.findViewById(R.id.tv_red)).getText().toString());
        activity.findViewById(R.id.iv_select).performClick();
        // The tick is checked by the drawable resource the icon was created from.
        assertEquals(R.drawable.right, Shadows.shadowOf(((ImageView) activity.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
        channels().getChildAt(0).performClick();
        confirm();
        AppRun.waitUntil(() -> top(Result.class) != null);
        View result = top(Result.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_success).getVisibility());
        // Everything but digits and dots is stripped, so only the amount itself is compared.
        assertEquals("500", ((TextView) result.findViewById(R.id.tv_amount)).getText().toString().replaceAll("[^0-9.]", ""));
        // 500 less than the 3000.00 that the card-payment test finds untouched after an unpaid
        // card attempt.
        assertEquals("2500.00", server.user("user-j12").getString("quickAcctAvl"));
        assertEquals("2520.00", server.user("user-j12").getJSONObject("monthly").getString("total"));
    }

    @Test
    public void anAmountHandedInTicksTheRedEnvelopeThatIsSpent() {
        // An amount passed in the intent is filled in on start, and the red envelope it qualifies
        // for is ticked without a tap.
        open(new Intent().putExtra(TreasureActivity.PARAM_AMOUNT, "500"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_red).getVisibility());
        assertEquals(R.drawable.right, Shadows.shadowOf(((ImageView) activity.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
        channels().getChildAt(0).performClick();
        confirm();
        AppRun.waitUntil(() -> top(Result.class) != null);
        assertEquals("20.00", server.lastRequests.get("monthlyTransferIn").getString("couponVal"));
    }

    @Test
    public void failedResultOffersAgainAndHistory() {
        open();
        // Pushing fragment 7 directly shows the failed Result without going through a payment.
        activity.pushFragment(7);
        View result = top(Result.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_fail).getVisibility());
        // The again button pops the Result page so no Result view is left on the stack.
        result.findViewById(R.id.btn_again_2).performClick();
        AppRun.settle();
        assertNull(top(Result.class));

        activity.pushFragment(7);
        top(Result.class).findViewById(R.id.btn_history_2).performClick();
        assertEquals(H5Activity.class.getName(), AppRun.nextStarted(activity).getComponent().getClassName());
        // The history button opens the web screen and finishes this activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksAndTooLittleQuickBalanceOffersRecharge() {
        // Each confirm() meets the next check in order: no amount, zero, below the 100.00 minimum,
        // no account chosen, then a quick balance too small for 5000.
        open();
        confirm();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入投资金额"));
        amount("0");
        confirm();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入正确金额"));
        amount("99");
        confirm();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("投资金额不足(100.00元起投)"));
        amount("5000");
        confirm();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请选择账户"));
        channels().getChildAt(0).performClick();
        confirm();
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("您的快捷帐户余额不足"));
        // the right-hand button is 去充值
        AppRun.latestDialog().findViewById(R.id.btn_cancel).performClick();
        Intent recharge = AppRun.nextStarted(activity);
        assertEquals(ShouZuBaoActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(1, recharge.getIntExtra("flow", 0));
    }

    @Test
    public void cardPaymentGoesToThePaymentServiceWhichAnswersUnpaid() {
        open();
        amount("500");
        channels().getChildAt(1).performClick();
        confirm();
        // The payment service's unpaid answer shows as a dialog once the apply request has gone
        // out.
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("用户取消支付"));
        assertTrue(server.lastRequests.containsKey("monthlyCardPayApply"));
        // An unpaid card payment leaves the quick account balance as it was.
        assertEquals("3000.00", server.user("user-j12").getString("quickAcctAvl"));
    }

    @Test
    public void newCardIsEnteredWithBankSelectAndPreview() {
        // Marking the card channel unbound makes confirm open the card-entry page instead of
        // paying straight away.
        server.channel(server.user("user-j12"), 2).put("hasBind", 0);
        open();
        amount("500");
        channels().getChildAt(1).performClick();
        confirm();
        AppRun.waitUntil(() -> top(InvestByCard.class) != null);
        View card = top(InvestByCard.class);
        assertTrue(card.findViewById(R.id.tv_amount).isShown());
        assertEquals("500", ((TextView) card.findViewById(R.id.tv_amount)).getText().toString());
        assertTrue(card.findViewById(R.id.layout_red).isShown());
        card.findViewById(R.id.tv_bank).performClick();
        AppRun.settle();
        RecyclerView banks = (RecyclerView) top(BankSelect.class).findViewById(R.id.list);
        AppRun.waitUntil(() -> banks.getChildCount() == 3);
        // Row 2 of the bank list is the bank whose code 03090000 is checked at the end.
        banks.getChildAt(2).performClick();
        AppRun.waitUntil(() -> "兴业银行".equals(((TextView) card.findViewById(R.id.tv_bank)).getText().toString()));

        card.findViewById(R.id.tv_bank_preview).performClick();
        AppRun.settle();
        RecyclerView limits = (RecyclerView) top(BankPreview.class).findViewById(R.id.list);
        AppRun.waitUntil(() -> limits.getChildCount() == 3);
        // Back pops only the limits preview, leaving the card-entry page on top.
        activity.onBackPressed();
        AppRun.settle();

        ((TextView) card.findViewById(R.id.tv_name)).setText("李四");
        ((TextView) card.findViewById(R.id.tv_id)).setText("110101199001011234");
        ((TextView) card.findViewById(R.id.tv_card)).setText("6229080000000001");
        card.findViewById(R.id.btn_confirm).performClick();
        AppRun.waitUntil(() -> AppRun.dialogText(AppRun.latestDialog()).contains("用户取消支付"));
        assertEquals("6229080000000001", server.lastRequests.get("monthlyCardPayApply").getString("cardNo"));
        assertEquals("03090000", server.lastRequests.get("monthlyCardPayApply").getString("bankCode"));
    }

    @After
    public void tearDown() {
        // Without this reset the frozen clock would stay installed for tests that run later.
        RxJavaHooks.reset();
    }

    private void confirm() {
        // Four seconds clears the three-second window, so every call taps the button afresh even
        // right after a previous confirm.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        // The card-entry page has its own confirm button and takes priority over the pager's when
        // it is shown.
        View page = top(InvestByCard.class) != null ? top(InvestByCard.class) : activity.findViewById(R.id.pager);
        page.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * Returns the view of the last fragment of exactly this class that has a view, which is the
     * most recently added one; subclasses do not match, and null means none is showing.
     */
    private View top(Class<? extends Fragment> type) {
        View found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type && f.getView() != null) {
                found = f.getView();
            }
        }
        return found;
    }

    private RecyclerView channels() {
        return (RecyclerView) activity.findViewById(R.id.list);
    }

    private void amount(String value) {
        ((TextView) activity.findViewById(R.id.tv_amount)).setText(value);
    }
}
