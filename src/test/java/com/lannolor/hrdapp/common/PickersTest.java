/*
 * Drives the app's shared pickers: bank lists opened from the invest page, and province and city
 * lists opened from the cash-out page. Pickers are opened with pushFragment by number, where 5
 * gives BankSelect, 6 BankPreview, 8 ProvinceSelect and 9 CitySelect. The choices land in the
 * activity or in the ProvinceListModel and CityListModel singletons. rebound binds one row holder
 * to several positions in turn to show that a reused row keeps no state from its earlier position.
 * icon reads which drawable resource a bank row shows.
 */
package com.lannolor.hrdapp.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lannolor.hrdapp.AppRun;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.business.my.treasure.controller.TransferOutActivity;
import com.lannolor.hrdapp.common.adapter.BankPreviewAdapter;
import com.lannolor.hrdapp.common.fragment.BankPreview;
import com.lannolor.hrdapp.common.fragment.BankSelect;
import com.lannolor.hrdapp.common.fragment.CitySelect;
import com.lannolor.hrdapp.common.fragment.ProvinceSelect;
import com.lannolor.hrdapp.common.model.CityListModel;
import com.lannolor.hrdapp.common.model.ProvinceListModel;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.Province;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubs.server.ServerReplacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private ServerReplacement server;

    @Before
    public void setUp() {
        server = AppRun.reset();
        AppRun.logIn("user-j19");
    }


    @Test
    public void bankPickersShowLimitsAndHandBackTheChoice() {
        TreasureActivity activity = Robolectric.buildActivity(TreasureActivity.class).setup().get();
        // the bank card channel of the invest page chooses whose banks are listed
        RecyclerView channels = (RecyclerView) activity.findViewById(R.id.list);
        // The two channel rows arrive from the server, so the test waits for both.
        AppRun.waitUntil(() -> channels.getChildCount() == 2);
        // a row shows the same whatever it showed before it was reused
        RecyclerView.ViewHolder fresh = rebound(channels, 1);
        // A holder bound to row 1 alone must read the same as one bound to row 0 and then to row
        // 1.
        assertEquals(AppRun.texts(fresh.itemView), AppRun.texts(rebound(channels, 0, 1).itemView));
        // Choosing channel 1 fixes which banks the pickers below list.
        channels.getChildAt(1).performClick();
        // a picker left before its list arrives lets the list go
        activity.pushFragment(6);
        activity.onBackPressed();
        activity.pushFragment(5);
        activity.onBackPressed();
        AppRun.settle();
        // Both pickers were left before their list came, so the activity keeps no bank list.
        assertNull(activity.getBankList());

        // a bank that has no icon
        server.data().getJSONArray("banks").add(new JSONObject().fluentPut("bankCode", "99990000")
                .fluentPut("bankName", "测试银行").fluentPut("perQuota", "100").fluentPut("dayQuota", "1000"));
        // Reopened after the new bank is added, so the fetched list now holds four rows.
        activity.pushFragment(6);
        RecyclerView limits = AppRun.pickerList(activity, BankPreview.class, 4);
        // The added bank, row 3, has no icon of its own and falls back to the nobank drawable.
        assertEquals(R.drawable.nobank, icon(rebound(limits, 3)));
        // The fallback holds even when the holder was first bound to a bank that has an icon.
        assertEquals(R.drawable.nobank, icon(rebound(limits, 0, 3)));
        assertEquals("农业银行", ((TextView) limits.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("20000元/笔", ((TextView) limits.getChildAt(1).findViewById(R.id.tv_stroke)).getText().toString());
        assertEquals("50000元/天", ((TextView) limits.getChildAt(1).findViewById(R.id.tv_day)).getText().toString());
        activity.onBackPressed();

        activity.pushFragment(5);
        AppRun.pickerList(activity, BankSelect.class, 3).getChildAt(1).performClick();
        // Row 1 of the select list hands its bank code back to the activity.
        assertEquals("01030000", activity.getBank().getBankCode());
    }

    @Test
    public void regionPickersListProvincesAndTheirCitiesFromTheDatabase() {
        TransferOutActivity activity = Robolectric.buildActivity(TransferOutActivity.class,
                new Intent().putExtra("total", "100.00")).setup().get();
        // Lets the activity's start-up requests finish before a picker is opened over it.
        AppRun.settle();
        activity.pushFragment(8);
        // Five provinces are listed, and row 4 is the one checked below.
        RecyclerView provinces = AppRun.pickerList(activity, ProvinceSelect.class, 5);
        assertEquals("广东省", ((TextView) provinces.getChildAt(4).findViewById(R.id.tv_name)).getText().toString());
        provinces.getChildAt(4).performClick();
        // The tapped row sets the selected province in the singleton model.
        assertEquals("440000", ProvinceListModel.getInstance().getSelectedProvince().getId());
        // ids are matched by value, as parsed data gives them
        ProvinceListModel.getInstance().getProvinceList().select(new Province("广东省", new String("440000"), 0));
        assertEquals("440000", ProvinceListModel.getInstance().getSelectedProvince().getId());

        activity.pushFragment(9);
        // The city list then holds the two cities of the chosen province.
        RecyclerView cities = AppRun.pickerList(activity, CitySelect.class, 2);
        cities.getChildAt(1).performClick();
        assertEquals("深圳市", CityListModel.getInstance().getSelectedCity().getName());
        City shenzhen = CityListModel.getInstance().getSelectedCity();
        // The same by-value match, checked for cities.
        CityListModel.getInstance().getCityList().select(new City(shenzhen.getName(), new String(shenzhen.getId())));
        assertEquals("深圳市", CityListModel.getInstance().getSelectedCity().getName());

        // a municipality is its own city
        activity.pushFragment(8);
        // Row 0 of the provinces is the municipality whose only city is itself, 北京市.
        AppRun.pickerList(activity, ProvinceSelect.class, 5).getChildAt(0).performClick();
        activity.pushFragment(9);
        RecyclerView beijing = AppRun.pickerList(activity, CitySelect.class, 1);
        assertEquals("北京市", ((TextView) beijing.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // a city picker left without a choice stops listening to the app-wide model
        int listening = CityListModel.getInstance().countObservers();
        activity.onBackPressed();
        // Backing out drops exactly one observer from the singleton city model.
        assertEquals(listening - 1, CityListModel.getInstance().countObservers());
    }

    /** A row holder of the list bound to each position in turn, as a reused row is. */
    private static RecyclerView.ViewHolder rebound(RecyclerView list, int... positions) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is made for the view type of the first position and reused for all of them.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            adapter.onBindViewHolder(holder, position);
        }
        return holder;
    }

    private static int icon(RecyclerView.ViewHolder row) {
        // Only BankPreview rows are passed in, so the cast holds; getCreatedFromResId tells which
        // drawable resource the icon came from.
        return Shadows.shadowOf(((BankPreviewAdapter.BankViewHolder) row).ivIcon.getDrawable()).getCreatedFromResId();
    }
}
