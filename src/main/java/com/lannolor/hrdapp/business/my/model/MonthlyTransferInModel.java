/*
 * Sends a transfer-in request and unwraps its reply. requestMonthlyTransferIn builds the parameter
 * map and sends it under MONTHLY_TRANSFER_IN, which getUrl maps to apiMonthlyTransferIn and
 * getBeanClass to MonthlyTransferIn. parseMonthlyTransferIn casts the finished HttpTask and
 * returns that bean for this tag only.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.MonthlyTransferIn;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.HashMap;

/**
 * 个人中心-我的-账户资金-父账户转入月子账户
 */
public class MonthlyTransferInModel extends BaseModel {
    public static final int MONTHLY_TRANSFER_IN     = 1;

    public MonthlyTransferIn parseMonthlyTransferIn(Object result){
        HttpTask task = (HttpTask) result;
        MonthlyTransferIn bean = null;

        if (task.getRequestTag() == MONTHLY_TRANSFER_IN) {
            bean = (MonthlyTransferIn)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case MONTHLY_TRANSFER_IN:
                address = ApiConfig.apiMonthlyTransferIn;
                break;
        }

        return address;
    }

    /**
     * amount and requestId are always put, even when null. couponVal is added only when not empty,
     * so ("100", "", id) sends two keys and ("100", "5", id) sends three. No value is formatted
     * before sending.
     */
    public void requestMonthlyTransferIn (String amount, String couponVal, String requestId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("amount", amount);
        if (!StringUtils.isEmpty(couponVal))
            paramsMap.put("couponVal", couponVal);
        paramsMap.put("requestId", requestId);

        requestDataByParamWithID(paramsMap, MONTHLY_TRANSFER_IN);
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case MONTHLY_TRANSFER_IN:
                cls = MonthlyTransferIn.class;
                break;
        }
        return cls;
    }
}
