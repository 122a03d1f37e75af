/*
 * Checks for an app update. loadCheckAppVersion sends tag 1 with no parameters of its own, and
 * parseCheckAppVersion casts the notified task result to CheckAppVersion.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.CheckAppVersion;

/**
 * 检测app版本更新
 */
public class CheckAppVersionModel extends BaseModel {

    /**
     * Returns null for any tag but 1. The argument must be an HttpTask or the cast throws.
     */
    public CheckAppVersion parseCheckAppVersion(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == 1) {
            return (CheckAppVersion) task.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case 1:
                return ApiConfig.checkAppVersion;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case 1:
                return CheckAppVersion.class;
            default:
                break;
        }
        return Object.class;
    }

    public void loadCheckAppVersion() {
        // Passing null makes sendRequest build a map holding only the common parameters.
        requestDataByParamWithID(null, 1);
    }
}
