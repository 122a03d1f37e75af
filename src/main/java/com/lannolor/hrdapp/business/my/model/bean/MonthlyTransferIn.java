/*
 * Carries one interest start day string, empty until set and returned exactly as stored.
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class MonthlyTransferIn extends BaseBean {
	private String interestStartDay = "";

	public String getInterestStartDay() {
		return interestStartDay;
	}

	public void setInterestStartDay(String interestStartDay) {
		this.interestStartDay = interestStartDay;
	}
}
