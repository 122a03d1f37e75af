/*
 * Holds the action URL and the params string of a bind request, both defaulting to empty strings,
 * with no logic beyond get and set.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

/**
 * 绑定支付
 */
public class PayBindApply extends BaseBean {
    private String actionUrl = "";
    private String params = "";

    public PayBindApply() {
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getParams() {
        return params;
    }

    public void setActionUrl(String value) {
        this.actionUrl = value;
    }

    public void setParams(String value) {
        this.params = value;
    }
}
