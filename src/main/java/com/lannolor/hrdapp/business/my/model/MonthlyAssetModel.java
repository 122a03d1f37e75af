/*
 * Loads the monthly account's asset summary: requestMonthlyAsset sends no parameters under
 * MONTHLY_ASSET, which getUrl maps to apiGetMonthlyAsset and getBeanClass to MonthlyAsset.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.MonthlyAsset;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

public class MonthlyAssetModel extends BaseModel {

    /**
     * Private, so callers outside this class read results through parseMonthlyAsset rather than by
     * comparing tags themselves.
     */
    private static final int MONTHLY_ASSET = 1;

    /**
     * Casts result to HttpTask and returns its response as MonthlyAsset only when the tag matches;
     * otherwise returns null.
     */
    public MonthlyAsset parseMonthlyAsset(Object result){
        HttpTask task = (HttpTask) result;
        MonthlyAsset bean = null;

        if (task.getRequestTag() == MONTHLY_ASSET) {
            bean = (MonthlyAsset)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case MONTHLY_ASSET:
                address = ApiConfig.apiGetMonthlyAsset;
                break;
        }

        return address;
    }

    public void requestMonthlyAsset () {
        requestDataByParamWithID(null, MONTHLY_ASSET);
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case MONTHLY_ASSET:
                cls = MonthlyAsset.class;
                break;
        }
        return cls;
    }
}
