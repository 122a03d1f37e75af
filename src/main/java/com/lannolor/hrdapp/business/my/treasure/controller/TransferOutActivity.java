/*
 * Runs a transfer-out flow that works like the transfer-in screen, with fragment pages in a
 * ViewPager and shared values exposed through CashOutInfo. This flow also stores a pay channel and
 * has province and city selection steps. onCreate first compares the total passed by the caller
 * with ApiConfig.INVEST_IN_OUT_LIMIT. A small total goes straight to the result step. Otherwise
 * the activity requests the monthly can-out data, and update chooses the first page from the
 * reply. The same total and next date later decide which result page FLOW_RESULT shows.
 */
package com.lannolor.hrdapp.business.my.treasure.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.my.model.MonthlyCanOutMoneyModel;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyCanOutMoney;
import com.lannolor.hrdapp.business.my.treasure.fragment.InfoOut;
import com.lannolor.hrdapp.business.my.treasure.fragment.Out;
import com.lannolor.hrdapp.business.my.treasure.fragment.OutResult;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.CitySelect;
import com.lannolor.hrdapp.common.fragment.ProvinceSelect;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

public class TransferOutActivity extends BaseActivity implements FlowAdapter.FlowNavigator, CashOutInfo, Observer {
    // Members
    private ViewPager pager;
    /**
     * Stack of pages. Its count drives back handling and the selected pager item.
     */
    private FlowAdapter adapter;

    /**
     * Set by a page through setPaychannel and read back by later pages through getPaychannel.
     */
    private Paychannel paychannel = null;
    private Bank bank = null;
    private BankList bankList = null;
    private String nextDate = "";
    private String maxOut = "";
    /**
     * Replaced in onCreate by the intent extra, and null if the extra is absent.
     */
    private String total = "";
    private String amount = "";
    private MonthlyCanOutMoneyModel model = null;

    public void setMaxOut(String maxOut) {
        this.maxOut = maxOut;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public Bank getBank() {
        return bank;
    }

    @Override
    public BankList getBankList() {
        return bankList;
    }

    @Override
    public String getMaxOut() {
        return maxOut;
    }

    @Override
    public String getNextDate() {
        return nextDate;
    }

    @Override
    public int getPayType() {
        // Fixed pay type this flow reports to its pages.
        return 4;
    }

    @Override
    public Paychannel getPaychannel() {
        return paychannel;
    }

    @Override
    public String getTotal() {
        return total;
    }

    @Override
    public void onBackPressed() {
        // Back pops the top page while at least two are stacked, and otherwise finishes the
        // activity.
        if(adapter.getCount() > 1) {
            popFragment();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow);
        Intent intent = getIntent();
        total = intent.getStringExtra(YueLiBaoActivity.PARAM_TOTAL);

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new FlowAdapter(getSupportFragmentManager(), pager);
        pager.setAdapter(adapter);
        model = new MonthlyCanOutMoneyModel();
        // The observer is registered even when the request below is skipped.
        model.addObserver(this);
        // A total below 0.01, such as "0.00", skips the request and goes straight to FLOW_RESULT,
        // which then shows InfoOut because 0.01 is not less than that total.
        if (AmountUtils.isLessThan(total, ApiConfig.INVEST_IN_OUT_LIMIT))
            pushFragment(FlowAdapter.FLOW_RESULT);
        else
            model.requestMonthlyCanOutMoney();
    }

    @Override
    public void popAllButFirst() {
        adapter.popAllButFirst();
    }

    @Override
    public void popFragment() {
        adapter.pop();
    }

    @Override
    public void pushFragment(int stepId) {
        switch (stepId) {
            // The province and city pages are pushed on top of the current page, so back returns
            // to the page beneath them.
            case FlowAdapter.FLOW_PROVINCE_SELECT: {
                adapter.push(ProvinceSelect.class.getName());
                break;
            }
            case FlowAdapter.FLOW_CITY_SELECT: {
                adapter.push(CitySelect.class.getName());
                break;
            }
            case FlowAdapter.FLOW_TRANSFER: {
                adapter.push(Out.class.getName());
                break;
            }
            case FlowAdapter.FLOW_RESULT: {
                // OutResult needs both an empty next date and a total above the limit. Example: an
                // empty date and a total of "50.00" show OutResult. Any non-empty next date shows
                // InfoOut whatever the total is.
                if ((StringUtils.isEmpty(getNextDate())) && AmountUtils.isLessThan(ApiConfig.INVEST_IN_OUT_LIMIT, total)) {
                    adapter.push(OutResult.class.getName());
                } else {
                    adapter.push(InfoOut.class.getName());
                }
                break;
            }
        }
        // Shows the page that was just pushed; unknown step ids only reselect the last item.
        pager.setCurrentItem(adapter.getCount() - 1);
    }

    @Override
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public void setBank(Bank bank) {
        this.bank = bank;
    }

    @Override
    public void setBankList(BankList bankList) {
        this.bankList = bankList;
    }

    @Override
    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    @Override
    public void setPaychannel(Paychannel paychannel) {
        this.paychannel = paychannel;
    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable == model) {
            MonthlyCanOutMoney monthlyCanOutMoney = model.parseMonthlyCanOutMoney(o);
            // Here maxOut is overwritten even with an empty value, unlike the transfer-in screen,
            // which keeps its earlier one.
            if (monthlyCanOutMoney != null)
                setMaxOut(monthlyCanOutMoney.getMaxCanOutAmount());
            // FLOW_RESULT follows only a response that has a next date. A null parse result or an
            // empty date leads to FLOW_TRANSFER.
            if (monthlyCanOutMoney != null && !StringUtils.isEmpty(monthlyCanOutMoney.getNextOutDate())) {
                // nextDate is stored before the push, because pushFragment reads it to choose
                // between OutResult and InfoOut.
                setNextDate(monthlyCanOutMoney.getNextOutDate());
                pushFragment(FlowAdapter.FLOW_RESULT);

            } else
                pushFragment(FlowAdapter.FLOW_TRANSFER);
        }
    }
}
