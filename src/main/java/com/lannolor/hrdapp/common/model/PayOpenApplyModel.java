/*
 * Sends the pay-open application for one pay channel under tag 1. parsePayOpenApply recovers the
 * typed reply from the object an observer receives.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.PayOpenApply;

import java.util.HashMap;

public class PayOpenApplyModel extends BaseModel {

    public PayOpenApplyModel() {

    }

    /**
     * Any tag other than 1 returns null, and input that is not an HttpTask throws
     * ClassCastException. No result is stored.
     */
    public PayOpenApply parsePayOpenApply(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == 1) {
            return (PayOpenApply) task.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case 1:
                return ApiConfig.apiPayOpenApply;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case 1:
                return PayOpenApply.class;
            default:
                break;
        }
        return Object.class;
    }

    public void loadPayOpenApply(int payChannelId) {
        HashMap<String, Object> map = new HashMap<>();
        // BaseModel adds version, device id, token and app info to this same map before sending.
        map.put("paychannelId", payChannelId);
        requestDataByParamWithID(map, 1);
    }
}
