/*
 * Runs a transfer-in flow as a stack of fragment pages in a ViewPager. The activity pushes and
 * pops those pages, and it is also the CashOutInfo holder through which the pages read and write
 * shared values. onCreate reads the total from the launching intent, registers as observer of a
 * MonthlyCanOutMoneyModel and starts its request. The response comes back through update, which
 * stores the next date and maximum and then pushes the first page. Until that happens the pager
 * holds no page.
 */
package com.lannolor.hrdapp.business.my.treasure.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.my.model.MonthlyCanOutMoneyModel;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyCanOutMoney;
import com.lannolor.hrdapp.business.my.treasure.fragment.In;
import com.lannolor.hrdapp.business.my.treasure.fragment.InResult;
import com.lannolor.hrdapp.business.my.treasure.fragment.InfoIn;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

public class TransferInActivity extends BaseActivity implements FlowAdapter.FlowNavigator, CashOutInfo, Observer {
    // Members
    private ViewPager pager;
    /**
     * Holds the stack of pages. Its count decides whether back pops a page and which item the
     * pager shows.
     */
    private FlowAdapter adapter;

    private MonthlyCanOutMoneyModel model = null;


    /**
     * Shared flow values start as empty strings. total is replaced in onCreate and becomes null if
     * the intent has no total extra.
     */
    private String amount = "";
    private String nextDate = "";
    private String maxOut = "";
    private String total = "";
    private Bank bank = null;
    private BankList bankList = null;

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
        // Fixed pay type this flow reports to the pages that read CashOutInfo.
        return 3;
    }

    @Override
    public Paychannel getPaychannel() {
        // This flow has no pay channel: the getter returns null and setPaychannel stores nothing.
        return null;
    }

    @Override
    public String getTotal() {
        return total;
    }


    @Override
    public void onBackPressed() {
        // With two or more pages, back removes the top page. With one page, or none while the
        // request is pending, the activity finishes as usual.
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
        // The observer is added before the request is sent, so the response reaches update.
        model.addObserver(this);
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
        // Step ids not handled here push nothing, but the pager is still moved to the last item.
        switch (stepId) {
            case FlowAdapter.FLOW_TRANSFER: {
                adapter.push(In.class.getName());
                break;
            }
            // FLOW_RESULT branches on nextDate: empty shows InResult, otherwise InfoIn. Only update
            // fills nextDate, so before a response it is empty.
            case FlowAdapter.FLOW_RESULT: {
                if (StringUtils.isEmpty(getNextDate())) {
                    adapter.push(InResult.class.getName());
                } else {
                    adapter.push(InfoIn.class.getName());
                }
                break;
            }
        }
        // Selects the newest page so that the page just pushed is shown. The index is count minus
        // one, so three pages select item 2.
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

    }

    @Override
    public void update(Observable observable, Object o) {
        if (observable == model) {
            // Parsing may yield null, which is handled by the else branch below.
            MonthlyCanOutMoney monthlyCanOutMoney = model.parseMonthlyCanOutMoney(o);
            if (monthlyCanOutMoney != null) {
                // Empty fields leave the earlier values in place. A next date leads to
                // FLOW_RESULT (InfoIn); none, or a null parse result, leads to FLOW_TRANSFER
                // (the In form).
                if (!StringUtils.isEmpty(monthlyCanOutMoney.getNextOutDate()))
                    setNextDate(monthlyCanOutMoney.getNextOutDate());
                if (!StringUtils.isEmpty(monthlyCanOutMoney.getMaxCanOutAmount()))
                    setMaxOut(monthlyCanOutMoney.getMaxCanOutAmount());

                // Each response pushes one more page, so a second notification would stack a
                // second page on top of the first.
                pushFragment(StringUtils.isEmpty(getNextDate()) ? FlowAdapter.FLOW_TRANSFER : FlowAdapter.FLOW_RESULT);

            } else
                pushFragment(FlowAdapter.FLOW_TRANSFER);
        }
    }
}
