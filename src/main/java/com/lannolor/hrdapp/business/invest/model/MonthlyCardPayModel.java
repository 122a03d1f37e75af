/*
 * Sends the monthly card payment request through BaseModel.requestDataByParamWithID under task id
 * 1 and reads back its reply. getUrl and getBeanClass give the base class the endpoint and the
 * response bean for that task id. parseMonthlyCardPayApply casts the finished HttpTask's response
 * to MonthlyCardPayApply. All three switches must agree on task id 1, or the request and its
 * parsing stop matching.
 */
package com.lannolor.hrdapp.business.invest.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.invest.model.bean.MonthlyCardPayApply;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.HashMap;

public class MonthlyCardPayModel extends BaseModel {

    /**
     * The argument must be an HttpTask, or the cast throws ClassCastException. Any request tag
     * other than 1 returns null.
     */
    public MonthlyCardPayApply parseMonthlyCardPayApply(Object object) {
        HttpTask httpTask = (HttpTask) object;
        switch (httpTask.getRequestTag()) {
            case 1:
                return (MonthlyCardPayApply) httpTask.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int taskId) {
        // Any task id other than 1 gets an empty URL.
        String url = "";
        switch (taskId) {
            case 1:
                url = ApiConfig.apiMonthlyCardPayApply;
                break;
        }
        return url;
    }

    public void submitMonthlyCardPay(String strAmount, String strCardBindId,
                              String strBankCode, String strCardNo, String strRealName,
                              String strCertType, String strCertNo,
                              String strCouponVal, String strRequestId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("amount", strAmount);
        // A non-empty bind id stands for the card by itself. Otherwise the bank code, card number,
        // holder name and certificate type and number are sent in its place, and cardBindId is
        // left out.
        if (!StringUtils.isEmpty(strCardBindId)) {
            param.put("cardBindId", strCardBindId);
        } else {
            param.put("bankCode", strBankCode);
            param.put("cardNo", strCardNo);
            param.put("realName", strRealName);
            param.put("certType", strCertType);
            param.put("certNo", strCertNo);
        }

        // The coupon value is added only when it is non-empty, while amount and requestId are
        // always put.
        if (!StringUtils.isEmpty(strCouponVal)) {
            param.put("couponVal", strCouponVal);
        }
        param.put("requestId", strRequestId);

        requestDataByParamWithID(param, 1);
    }

    @Override
    protected Class getBeanClass(int taskId) {
        // Any task id other than 1 falls back to Object.class.
        Class clazz = Object.class;
        switch (taskId) {
            case 1:
                clazz = MonthlyCardPayApply.class;
                break;
        }
        return clazz;
    }
}
