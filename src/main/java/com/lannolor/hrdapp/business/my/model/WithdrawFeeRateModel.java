/*
 * Fetches the withdrawal fee rate for one pay channel: requestWithdrawFeeRate puts paychannelId
 * into the map and requests tag WITHDRAW_FEE_RATE, which getUrl maps to apiGetWithdrawFeeRate and
 * getBeanClass to WithdrawFeeRate. parseWithdrawFeeRate casts the finished HttpTask and returns
 * that bean.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.WithdrawFeeRate;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

import java.util.HashMap;

public class WithdrawFeeRateModel extends BaseModel{

    public static final int WITHDRAW_FEE_RATE  = 1;

    /**
     * Tags are plain ints and every model in this package uses 1, so this check tells tags apart
     * only within this model, not which model sent the task; any other tag gives null.
     */
    public WithdrawFeeRate parseWithdrawFeeRate(Object result){
        HttpTask task = (HttpTask) result;
        WithdrawFeeRate bean = null;

        if (task.getRequestTag() == WITHDRAW_FEE_RATE) {
            bean = (WithdrawFeeRate)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case WITHDRAW_FEE_RATE:
                address = ApiConfig.apiGetWithdrawFeeRate;
                break;
        }

        return address;
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case WITHDRAW_FEE_RATE:
                cls = WithdrawFeeRate.class;
                break;
        }
        return cls;
    }

    public void requestWithdrawFeeRate(int paychannelId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("paychannelId", paychannelId);
        requestDataByParamWithID(paramsMap, WITHDRAW_FEE_RATE);
    }

}
