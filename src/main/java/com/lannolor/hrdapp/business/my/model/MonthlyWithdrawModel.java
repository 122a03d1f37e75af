/*
 * Submits a withdrawal from the monthly account, with error toasts turned off in the constructor.
 * requestMonthlyWithdraw sends its map under MONTHLY_WITHDRAW, which getUrl maps to
 * apiMonthlyWithdraw. getBeanClass types the reply only as BaseBean, so no withdrawal-specific
 * bean is produced.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.model.BaseModel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.HashMap;

/**
 * 个人中心-我的-月子账户提现
 */
public class MonthlyWithdrawModel extends BaseModel {
    public static final int MONTHLY_WITHDRAW     = 1;

    /**
     * Error toasts are off, so a rejected withdrawal must be shown by whoever issued the request.
     */
    public MonthlyWithdrawModel(){
        super();
        setShowErrorToast(false);
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case MONTHLY_WITHDRAW:
                address = ApiConfig.apiMonthlyWithdraw;
                break;
        }

        return address;
    }

    /**
     * Only cardBindId is optional: it is put only when not empty. The other seven values, password
     * and valiCode among them, are put as given even when null or empty, so the map always holds
     * seven or eight keys.
     */
    public void requestMonthlyWithdraw (String amount, String cardBindId,
                                        String password, String valiCode, String provinceCode,
                                        String cityCode, String openBankName, String requestId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("amount", amount);
        if(!StringUtils.isEmpty(cardBindId))
        paramsMap.put("cardBindId", cardBindId);
        paramsMap.put("password", password);
        paramsMap.put("valiCode", valiCode);
        paramsMap.put("provinceCode", provinceCode);
        paramsMap.put("cityCode", cityCode);
        paramsMap.put("openBankName", openBankName);
        paramsMap.put("requestId", requestId);
        requestDataByParamWithID(paramsMap, MONTHLY_WITHDRAW);
    }


    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case MONTHLY_WITHDRAW:
                cls = BaseBean.class;
                break;
        }
        return cls;
    }
}
