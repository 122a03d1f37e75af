/*
 * Sends a monthly-to-parent transfer: requestMonthlyTransferOut puts amount and requestId into a
 * map and requests tag MONTHLY_TRANSFER_OUT, which getUrl maps to apiMonthlyTransferOut and
 * getBeanClass to MonthlyTransferOut.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.MonthlyTransferOut;
import com.lannolor.hrdapp.common.model.BaseModel;

import java.util.HashMap;

/**
 * 个人中心-我的-账户资金-月子账户转出父账户
 */
public class MonthlyTransferOutModel extends BaseModel {
    public static final int MONTHLY_TRANSFER_OUT     = 1;

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case MONTHLY_TRANSFER_OUT:
                address = ApiConfig.apiMonthlyTransferOut;
                break;
        }

        return address;
    }

    /**
     * Both values are put unconditionally and unformatted, so a null amount is sent as a null
     * entry.
     */
    public void requestMonthlyTransferOut (String amount, String requestId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("amount", amount);

        paramsMap.put("requestId", requestId);
        requestDataByParamWithID(paramsMap, MONTHLY_TRANSFER_OUT);
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case MONTHLY_TRANSFER_OUT:
                cls = MonthlyTransferOut.class;
                break;
        }
        return cls;
    }
}
