/*
 * Fetches web domain data with tag 1 and no parameters of its own. parseWebDomain casts the
 * notified task result to WebDomain.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.WebDomain;

public class WebDomainModel extends BaseModel {

    public WebDomainModel() {
        // With toasts off, every reply except USR-1000 reaches observers, failures included, so
        // observers must check respCode themselves.
        setShowErrorToast(false);// 此接口不提示错误
    }

    /**
     * Returns null for tags other than 1, and input that is not an HttpTask throws
     * ClassCastException.
     */
    public WebDomain parseWebDomain(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == 1) {
            return (WebDomain) task.getResponse();
        }
        return null;
    }

    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case 1:
                return ApiConfig.apiGetWebDomain;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case 1:
                return WebDomain.class;
            default:
                break;
        }
        return Object.class;
    }

    public void loadWebDomain() {
        requestDataByParamWithID(null, 1);
    }
}
