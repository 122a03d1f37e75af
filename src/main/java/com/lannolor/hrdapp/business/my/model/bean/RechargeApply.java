/*
 * Carries an action URL and a parameter string, both empty until set and returned unchanged, with
 * no decoding or checking.
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class RechargeApply extends BaseBean {
	private String actionUrl = "";
	private String params = "";

	public String getActionUrl() {
		return actionUrl;
	}

	public String getParams() {
		return params;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public void setParams(String params) {
		this.params = params;
	}

}
