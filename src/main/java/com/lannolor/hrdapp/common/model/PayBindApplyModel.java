/*
 * Sends the pay-bind application for one pay channel as tag 1. An observer hands the notified
 * object to parsePayBindApply to read the typed reply.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.PayBindApply;

import java.util.HashMap;

public class PayBindApplyModel extends BaseModel {

    public PayBindApplyModel() {

    }

    /**
     * Casts to HttpTask, which throws ClassCastException for anything else. Tags other than 1 give
     * null, and nothing is cached.
     */
    public PayBindApply parsePayBindApply(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == 1) {
            return (PayBindApply) task.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case 1:
                return ApiConfig.apiPayBindApply;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case 1:
                return PayBindApply.class;
            default:
                break;
        }
        return Object.class;
    }

    public void loadPayBindApply(int payChannelId) {
        HashMap<String, Object> map = new HashMap<>();
        // "paychannelId" is merged with BaseModel's common parameters before the task is built.
        map.put("paychannelId", payChannelId);
        requestDataByParamWithID(map, 1);
    }
}
