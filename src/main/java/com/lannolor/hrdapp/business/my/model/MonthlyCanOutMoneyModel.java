/*
 * Queries how much the monthly account can withdraw. The constructor turns error toasts off before
 * any request is made. requestMonthlyCanOutMoney sends no parameters under MONTHLY_CAN_OUT_MONEY,
 * and parseMonthlyCanOutMoney unwraps the MonthlyCanOutMoney bean from the finished HttpTask.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.MonthlyCanOutMoney;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

/**
 * 个人中心-我的-查询月子账户可提现金额
 */
public class MonthlyCanOutMoneyModel extends BaseModel {
    public static final int MONTHLY_CAN_OUT_MONEY     = 1;

    /**
     * Error toasts are disabled for every instance, so a failed query has to be reported by the
     * caller if at all.
     */
    public MonthlyCanOutMoneyModel(){
        super();
        setShowErrorToast(false);
    }

    /**
     * Returns null when the task carries another tag.
     */
    public MonthlyCanOutMoney parseMonthlyCanOutMoney(Object result){
        HttpTask task = (HttpTask) result;
        MonthlyCanOutMoney bean = null;

        if (task.getRequestTag() == MONTHLY_CAN_OUT_MONEY) {
            bean = (MonthlyCanOutMoney)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case MONTHLY_CAN_OUT_MONEY:
                address = ApiConfig.apiMonthlyCanOutMoney;
                break;
        }

        return address;
    }

    public void requestMonthlyCanOutMoney () {
        requestDataByParamWithID(null, MONTHLY_CAN_OUT_MONEY);
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case MONTHLY_CAN_OUT_MONEY:
                cls = MonthlyCanOutMoney.class;
                break;
        }
        return cls;
    }
}
