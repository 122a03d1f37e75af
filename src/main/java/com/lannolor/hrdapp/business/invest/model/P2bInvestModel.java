/*
 * Queries the details of one P2B project by its id under task id 1. getUrl maps that task to
 * ApiConfig.apiP2bInvest and getBeanClass maps it to P2bInvest. parseP2bInvest casts the response
 * of the finished HttpTask and returns null when the tag is not 1.
 */
package com.lannolor.hrdapp.business.invest.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.invest.model.bean.P2bInvest;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

import java.util.HashMap;

public class P2bInvestModel extends BaseModel {

    public P2bInvest parseP2bInvest(Object object) {
        HttpTask httpTask = (HttpTask) object;
        switch (httpTask.getRequestTag()) {
            case 1:
                return (P2bInvest) httpTask.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int taskId) {
        String url = "";
        switch (taskId) {
            case 1:
                url = ApiConfig.apiP2bInvest;
                break;
        }
        return url;
    }

    /**
     * The project id is put into the map as given, even when it is empty or null.
     */
    public void queryP2bInvest(String strProjectId) {
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("projectId", strProjectId);

        requestDataByParamWithID(param, 1);
    }

    @Override
    protected Class getBeanClass(int taskId) {
        Class clazz = Object.class;
        switch (taskId) {
            case 1:
                clazz = P2bInvest.class;
                break;
        }
        return clazz;
    }
}
