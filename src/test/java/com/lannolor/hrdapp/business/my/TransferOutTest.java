/*
 * Drives the cash-out screen of the treasure account, started with a total of 2000.00, against the
 * stub server. open() builds the activity and waits for one named page, keeping the activity in a
 * field so region pickers can be run against it. The tests go through the submit checks in turn:
 * amount, password, balance, then province, city and branch when the card has no stored region.
 * They also read the results back from the user's monthly record and the card of channel 2. The
 * text and set helpers read and write a TextView on a page.
 */
package com.lannolor.hrdapp.business.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.my.treasure.controller.TransferOutActivity;
import com.lannolor.hrdapp.business.my.treasure.fragment.InfoOut;
import com.lannolor.hrdapp.business.my.treasure.fragment.Out;
import com.lannolor.hrdapp.business.my.treasure.fragment.OutResult;
import com.lannolor.hrdapp.common.fragment.CitySelect;
import com.lannolor.hrdapp.common.fragment.ProvinceSelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferOutTest {

    private static final String USER = "user-j17";
    private ServerReplacement server;
    /**
     * Set by open(); AppRun.pick needs the activity that hosts the picker page.
     */
    private TransferOutActivity activity;

    @Before
    public void setUp() {
        server = AppRun.reset();
        AppRun.logIn(USER);
    }

    private View open(Class<?> page) {
        // The total extra is the cash-out ceiling.
        activity = Robolectric.buildActivity(TransferOutActivity.class, new Intent().putExtra("total", "2000.00")).setup().get();
        // The page is added only after the server replies, so it is polled for.
        AppRun.waitUntil(() -> AppRun.page(activity, page) != null);
        return AppRun.page(activity, page);
    }


    @Test
    public void cashOutWithTheCodeAndRegionMovesTheMoney() {
        View out = open(Out.class);
        // The bank name is filled in by a later reply, so the form is read only after it shows.
        AppRun.waitUntil(() -> text(out, R.id.tv_bank).length() > 0);
        // The ceiling is shown with a thousands separator, 2,000.00, though it is passed in as
        // 2000.00.
        assertEquals("最多可转出2,000.00元", text(out, R.id.tv_avail));
        // This card has no stored region in the fresh stub data, so the region fields are shown.
        assertEquals(View.VISIBLE, out.findViewById(R.id.layout_first).getVisibility());
        set(out, R.id.tv_amount, "500");
        set(out, R.id.tv_password, "123456");
        out.findViewById(R.id.btn_get_captcha).performClick();
        // The stub server records the code it sent to the user's phone; the test reads it back and
        // enters it as the captcha.
        AppRun.waitUntil(() -> server.user(USER).getString("phoneCode") != null);
        set(out, R.id.tv_captcha, server.user(USER).getString("phoneCode"));
        out.findViewById(R.id.btn_submit).performClick();
        // Amount, password and code are all valid, so the first thing refused is the missing
        // province.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请选择省份"));

        out.findViewById(R.id.tv_province_select).performClick();
        // Row 3 of the province list is chosen; its city list's row 1 is the one shown on the next
        // lines.
        AppRun.pick(activity, ProvinceSelect.class, 3);
        out.findViewById(R.id.tv_city_select).performClick();
        AppRun.pick(activity, CitySelect.class, 1);
        assertEquals("宁波市", text(out, R.id.tv_city_select));
        set(out, R.id.tv_branch, "江东支行");
        out.findViewById(R.id.btn_submit).performClick();

        AppRun.waitUntil(() -> AppRun.page(activity, OutResult.class) != null);
        View result = AppRun.page(activity, OutResult.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.layout_success).getVisibility());
        assertEquals("500", text(result, R.id.tv_amount));
        // Monthly total after cashing out 500: 2000.00 - 500 = 1500.00.
        assertEquals("1500.00", server.user(USER).getJSONObject("monthly").getString("total"));
        // The chosen city's code is saved onto the card of channel 2.
        assertEquals("330200", server.channel(server.user(USER), 2).getJSONObject("card").getString("cityCode"));
    }

    @Test
    public void checksRunInOrderForAKnownCard() {
        // Gives the card a full stored region, so the form shows that region instead of asking for
        // it.
        server.channel(server.user(USER), 2).getJSONObject("card")
                .fluentPut("provinceCode", "330000").fluentPut("cityCode", "330100").fluentPut("openBankName", "西湖支行");
        View out = open(Out.class);
        AppRun.waitUntil(() -> text(out, R.id.tv_province_city).length() > 0);
        // The stored codes are shown as province name, city name and branch, separated by single
        // spaces.
        assertEquals("浙江省 杭州市 西湖支行", text(out, R.id.tv_province_city));
        out.findViewById(R.id.btn_submit).performClick();
        // With nothing entered, the amount is checked first.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入取现金额"));
        set(out, R.id.tv_amount, "3000");
        out.findViewById(R.id.btn_submit).performClick();
        // 3000 passes the amount check while no password is set, so the password is checked before
        // the balance.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("请输入密码"));
        set(out, R.id.tv_password, "123456");
        set(out, R.id.tv_captcha, "123456");
        out.findViewById(R.id.btn_submit).performClick();
        // With password and code set, 3000 against the 2000.00 ceiling is refused as too much.
        assertTrue(AppRun.dialogText(AppRun.latestDialog()).contains("余额不足"));
    }

    @Test
    public void aNextDateShowsWhenCashOutOpensAgain() {
        server.user(USER).getJSONObject("monthly").put("nextOutDate", "2027-01-15");
        View info = open(InfoOut.class);
        // The page text is passed as the failure message, so a mismatch shows what was actually
        // displayed.
        assertTrue(text(info, R.id.tv_next_date), text(info, R.id.tv_next_date).contains("下次可转出日期：2027-01-15"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void set(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }
}
