/*
 * Submits a recharge request and unwraps its reply. The constructor disables error toasts.
 * requestRechargeApply formats the amount, fills the card and identity fields and sends them under
 * RECHARGE_APPLY, which getUrl maps to apiRechargeApply and getBeanClass to RechargeApply.
 * parseRechargeApply casts the finished HttpTask and returns that bean for this tag only.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.RechargeApply;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.HashMap;

/**
 * 个人中心-我的-账户资金充值
 */
public class RechargeApplyModel extends BaseModel {
    public static final int RECHARGE_APPLY = 1;

    public RechargeApplyModel() {
        // A refused apply reaches the recharge pages, which show it on the result step.
        setShowErrorToast(false);
    }

    /**
     * result must be an HttpTask; a task with any other tag yields null.
     */
    public RechargeApply parseRechargeApply(Object result){
        HttpTask task = (HttpTask) result;
        RechargeApply bean = null;

        if (task.getRequestTag() == RECHARGE_APPLY) {
            bean = (RechargeApply)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case RECHARGE_APPLY:
                address = ApiConfig.apiRechargeApply;
                break;
        }

        return address;
    }

    /**
     * Unlike the withdraw models, amount passes through StringUtils.formatAmount before it is
     * sent. Only cardBindId is optional and is added when not empty. bankCode, cardNo, realName,
     * certType, certNo and requestId are always put, even when null, and paychannelId is stored
     * boxed as an Integer.
     */
    public void requestRechargeApply (int paychannelId, String amount, String cardBindId, String bankCode, String cardNo,
                                      String realName, String certType, String certNo, String requestId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("paychannelId", paychannelId);
        paramsMap.put("amount", StringUtils.formatAmount(amount));
        if(!StringUtils.isEmpty(cardBindId))
        paramsMap.put("cardBindId", cardBindId);
        paramsMap.put("bankCode", bankCode);
        paramsMap.put("cardNo", cardNo);
        paramsMap.put("realName", realName);
        paramsMap.put("certType", certType);
        paramsMap.put("certNo", certNo);
        paramsMap.put("requestId", requestId);
        requestDataByParamWithID(paramsMap, RECHARGE_APPLY);
    }


    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case RECHARGE_APPLY:
                cls = RechargeApply.class;
                break;
        }
        return cls;
    }
}
