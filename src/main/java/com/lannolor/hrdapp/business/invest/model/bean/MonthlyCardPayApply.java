/*
 * Response bean for the monthly card pay request, holding an action URL and a params string. Both
 * start as empty strings, not null.
 */
package com.lannolor.hrdapp.business.invest.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class MonthlyCardPayApply extends BaseBean {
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
