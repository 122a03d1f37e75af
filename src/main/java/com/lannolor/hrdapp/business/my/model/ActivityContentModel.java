/*
 * Requests activity content from one endpoint and unwraps the reply. requestActivityContent sends
 * no parameters under tag ACTIVITY_CONTENT, which getUrl maps to apiGetActivityContent and
 * getBeanClass to ActivityContent. parseActivityContent then casts the finished HttpTask and
 * returns its bean.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.ActivityContent;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

public class ActivityContentModel extends BaseModel {
    public static final int ACTIVITY_CONTENT     = 1;

    /**
     * result must be an HttpTask or the cast throws; a task with any other tag yields null.
     */
    public ActivityContent parseActivityContent(Object result){
        HttpTask task = (HttpTask) result;
        ActivityContent bean = null;

        if (task.getRequestTag() == ACTIVITY_CONTENT) {
            bean = (ActivityContent)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case ACTIVITY_CONTENT:
                address = ApiConfig.apiGetActivityContent;
                break;
        }

        return address;
    }

    public void requestActivityContent () {
        requestDataByParamWithID(null, ACTIVITY_CONTENT);
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case ACTIVITY_CONTENT:
                cls = ActivityContent.class;
                break;
        }
        return cls;
    }
}
