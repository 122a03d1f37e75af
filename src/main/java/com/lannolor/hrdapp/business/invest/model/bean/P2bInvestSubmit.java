package com.lannolor.hrdapp.business.invest.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

/**
 * Response bean returned by the P2B investment submission: a bill code, an action URL with its
 * params string, and the interest start day. All four are strings that start empty.
 */
public class P2bInvestSubmit extends BaseBean {
	
	private String billcode = "";
	private String actionUrl = "";
	/**
	 * Kept as the raw response text, and no date parsing is done here.
	 */
	private String interestStartDay = "";
	private String params = "";

	public String getActionUrl() {
		return actionUrl;
	}

	public String getBillcode() {
		return billcode;
	}

	public String getInterestStartDay() {
		return interestStartDay;
	}

	public String getParams() {
		return params;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}

	public void setInterestStartDay(String interestStartDay) {
		this.interestStartDay = interestStartDay;
	}

	public void setParams(String params) {
		this.params = params;
	}
}
