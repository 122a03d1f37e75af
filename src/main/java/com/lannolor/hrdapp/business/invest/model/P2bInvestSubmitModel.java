/*
 * Submits a P2B investment as task 1 to ApiConfig.apiP2bInvestSubmit and reads back a
 * P2bInvestSubmit. The constructor turns off the base class's error-toast flag before any request
 * can run. submitP2bInvest builds the parameter map that requestDataByParamWithID sends.
 * parseP2bInvestSubmit casts the finished HttpTask's response and returns null for tags other than
 * 1.
 */
package com.lannolor.hrdapp.business.invest.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.invest.model.bean.P2bInvestSubmit;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.HashMap;

public class P2bInvestSubmitModel extends BaseModel {

    public P2bInvestSubmitModel() {
        setShowErrorToast(false);
    }

    public P2bInvestSubmit parseP2bInvestSubmit(Object object) {
        HttpTask httpTask = (HttpTask) object;
        switch (httpTask.getRequestTag()) {
            case 1:
                return (P2bInvestSubmit) httpTask.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int taskId) {
        String url = "";
        switch (taskId) {
            case 1:
                url = ApiConfig.apiP2bInvestSubmit;
                break;
        }
        return url;
    }

    /**
     * The key for the pay channel is spelled paychannelId, and its value is put as an Integer, not
     * a string. The coupon value is sent only when it is non-empty. specialpplList and requestId
     * are always put, even when empty.
     */
    public void submitP2bInvest(String strProjectId, int nPayChannelId, String strAmount,
        String strCouponVal, String strSpecialpplList, String strRequestId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("projectId", strProjectId);
        param.put("paychannelId", nPayChannelId);
        param.put("amount", strAmount);
        if (!StringUtils.isEmpty(strCouponVal)) {
            param.put("couponVal", strCouponVal);
        }
        param.put("specialpplList", strSpecialpplList);
        param.put("requestId", strRequestId);

        requestDataByParamWithID(param, 1);
    }

    @Override
    protected Class getBeanClass(int taskId) {
        // Any task id other than 1 falls back to Object.class.
        Class clazz = Object.class;
        switch (taskId) {
            case 1:
                clazz = P2bInvestSubmit.class;
                break;
        }
        return clazz;
    }
}
