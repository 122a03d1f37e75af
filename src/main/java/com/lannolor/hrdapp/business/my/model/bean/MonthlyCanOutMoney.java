/*
 * Carries the next out date and the maximum out amount as strings, both empty until set and
 * returned exactly as stored; nothing here parses or checks them.
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class MonthlyCanOutMoney extends BaseBean {
	private String nextOutDate = "";
	private String maxCanOutAmount = "";

	public String getMaxCanOutAmount() {
		return maxCanOutAmount;
	}

	public String getNextOutDate() {
		return nextOutDate;
	}

	public void setMaxCanOutAmount(String maxCanOutAmount) {
		this.maxCanOutAmount = maxCanOutAmount;
	}

	public void setNextOutDate(String nextOutDate) {
		this.nextOutDate = nextOutDate;
	}
}
