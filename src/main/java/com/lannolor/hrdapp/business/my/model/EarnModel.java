/*
 * Fetches the user's earnings detail. getEarn sends queryType as a parameter but always under tag
 * QUERY_TOTAL, the only tag with a URL and bean class; getUrl returns an empty string and
 * getBeanClass Object.class for any other tag. fetchUserEarn unwraps the UserEarn from the
 * finished HttpTask.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.UserEarn;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

import java.util.HashMap;

/**
 * 个人中心-我的-收益详情
 */
public class EarnModel extends BaseModel {
    public static final int QUERY_TOTAL    = 1;
    public static final int QUERY_PROJECT  = 2;
    public static final int QUERY_TREASURE = 3;

    @Override
    protected String getUrl(int requestTag) {
        String address = "";

        switch (requestTag) {
            case QUERY_TOTAL:
                address = ApiConfig.apiGetUserEarn;
                break;
        }

        return address;
    }

    @Override
    protected Class getBeanClass(int requestTag) {

        Class cls = Object.class;

        switch (requestTag) {
            case QUERY_TOTAL:
                cls = UserEarn.class;
                break;
        }

        return cls;
    }

    public UserEarn fetchUserEarn(Object result){
        HttpTask task = (HttpTask) result;
        UserEarn bean = null;

        if (task.getRequestTag() == QUERY_TOTAL) {
            bean = (UserEarn)task.getResponse();
        }

        return bean;
    }

    /**
     * queryType is put under the key queryType exactly as given, so getEarn(QUERY_PROJECT) sends
     * the value 2 while the request itself still uses tag QUERY_TOTAL.
     */
    public void getEarn(int queryType){
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("queryType", queryType);
        requestDataByParamWithID(paramsMap, QUERY_TOTAL);
    }
}
