/*
 * Runs an investment flow as a stack of fragment pages in a ViewPager, starting at the step named
 * in the launching intent and adding later steps on top. The rate, pay type, amount, url and
 * project id are read from the intent in onCreate and held here. The hosted fragments reach them
 * through the provider and ProjectInfo getters and setters, so this activity is the shared state
 * for the whole flow. Pushing a step always scrolls to the newest page, and Back removes pages one
 * by one until only the first is left.
 */
package com.lannolor.hrdapp.business.invest.project.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.invest.project.fragment.DetailH5;
import com.lannolor.hrdapp.business.invest.project.fragment.Invest;
import com.lannolor.hrdapp.business.invest.project.fragment.Result;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.callback.PayTypeProvider;
import com.lannolor.hrdapp.common.callback.RateProvider;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.model.bean.Paychannel;

public class ProjectActivity extends BaseActivity implements FlowAdapter.FlowNavigator, RateProvider, PayTypeProvider, DetailH5.ProjectInfo {
    public static final String PARAM_RATE = "rate";
    public static final String PARAM_PAYTYPE = "payType";
    public static final String PARAM_PROJECTID = "projectId";
    public static final String PARAM_AMOUNT = "amount";

    /**
     * These starting values match the defaults onCreate uses when the rate or pay type extra is
     * absent.
     */
    private double rate = 0;
    private int payType = 3;

    private String url = "";
    private String projectId = "";
    private String amount = "";
    private String interestStartDay = "";
    private Paychannel paychannel = null;

    private FlowAdapter flowAdapter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow);

        rate = getIntent().getDoubleExtra(PARAM_RATE, 0);
        payType = getIntent().getIntExtra(PARAM_PAYTYPE, 3);
        amount = getIntent().getStringExtra(PARAM_AMOUNT);
        // A missing amount extra becomes an empty string rather than null.
        if (null == amount) {
            amount = "";
        }

        // The adapter is given the pager and attached before any push, because pushFragment uses
        // both.
        viewPager = (ViewPager) findViewById(R.id.pager);
        flowAdapter = new FlowAdapter(getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(flowAdapter);

        // Unlike amount, url and projectId get no fallback, so a missing extra leaves them null.
        url = getIntent().getStringExtra("url");
        projectId = getIntent().getStringExtra(PARAM_PROJECTID);
        // The first step comes from FlowAdapter.FLOW_PARAM and falls back to FLOW_DETAIL. It has
        // to run after the adapter is set up.
        pushFragment(getIntent().getIntExtra(FlowAdapter.FLOW_PARAM, FlowAdapter.FLOW_DETAIL));
    }

    @Override
    public void popFragment() {
        flowAdapter.pop();
    }

    // Flow steps: 11 = project detail, 3 = invest, 7 = invest result
    @Override
    public void pushFragment(int type) {
        // A type that matches no case pushes nothing, but the current item is still moved to the
        // last page.
        switch (type) {
            case FlowAdapter.FLOW_DETAIL:
                flowAdapter.push(DetailH5.class.getName());
                break;
            case FlowAdapter.FLOW_PROJECT:
                flowAdapter.push(Invest.class.getName());
                break;
            case FlowAdapter.FLOW_RESULT:
                flowAdapter.push(Result.class.getName());
                break;
        }

        // Shows the top of the stack. For example, after pushing the detail step and then the
        // invest step the count is 2, so page 1 is shown.
        viewPager.setCurrentItem(flowAdapter.getCount() - 1);
    }

    @Override
    public void popAllButFirst() {
        flowAdapter.popAllButFirst();
    }

    @Override
    public void onBackPressed() {
        // While more than one page is stacked, Back only drops the top step. With a single page
        // left, the default Back behaviour of the activity runs.
        if (flowAdapter.getCount() > 1) {
            popFragment();
        } else {
            super.onBackPressed();
        }
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public double getRate() {
        return rate;
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getProjectId() {
        return projectId;
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public String getInterestStartDay() {
        return interestStartDay;
    }

    @Override
    public void setInterestStartDay(String interestStartDay) {
        this.interestStartDay = interestStartDay;
    }

    @Override
    public Paychannel getPaychannel() {
        return paychannel;
    }

    /**
     * paychannel stays null until a fragment calls this setter.
     */
    @Override
    public void setPaychannel(Paychannel paychannel) {
        this.paychannel = paychannel;
    }
}
