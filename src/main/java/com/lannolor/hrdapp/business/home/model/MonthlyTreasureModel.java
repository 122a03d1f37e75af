/*
 * Fetches the monthly product summary in one parameterless request tagged
 * SERVICE_MONTHLY_TREASURE_INFO. getUrl points that tag at its endpoint, getBeanClass names
 * MonthlyTreasureInfo as the result type, and parseMonthlyTreasureInfo casts the task response
 * back to that type.
 */
package com.lannolor.hrdapp.business.home.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.home.model.bean.MonthlyTreasureInfo;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

/**
 * 月月享信息
 */
public class MonthlyTreasureModel extends BaseModel {
    /**
     * The value is 2 rather than 1. Only equality matters, since every switch and check in this
     * class compares against this constant.
     */
    private final static int SERVICE_MONTHLY_TREASURE_INFO = 2;     //请求月月享信息

    /**
     * 请求月月享信息
     */
    public void loadMonthlyTreasureInfo() {
        requestDataByParamWithID(null, SERVICE_MONTHLY_TREASURE_INFO);
    }

    /**
     * 请求地址
     */
    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case SERVICE_MONTHLY_TREASURE_INFO:
                return ApiConfig.apiGetMonthlyTreasureInfo;
        }
        return "";
    }

    /**
     * 解析结果
     */
    public MonthlyTreasureInfo parseMonthlyTreasureInfo(Object obj) {
        HttpTask task = (HttpTask)obj;
        if(task.getRequestTag() == SERVICE_MONTHLY_TREASURE_INFO) {
            return (MonthlyTreasureInfo)task.getResponse();
        }
        return null;
    }

    /**
     * 获取结果对象类
     */
    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case SERVICE_MONTHLY_TREASURE_INFO:
                return MonthlyTreasureInfo.class;
        }
        return Object.class;
    }
    
}
