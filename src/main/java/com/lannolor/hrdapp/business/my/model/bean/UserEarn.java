/*
 * Carries today's and overall earnings as strings, both empty until set and returned exactly as
 * stored, with no default such as "0.00".
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class UserEarn extends BaseBean {
	private String todayEarn = "";//今日股权收益
	private String totalEarn = "";//总的股权收益
	public String getTodayEarn() {
		return todayEarn;
	}
	public String getTotalEarn() {
		return totalEarn;
	}
	public void setTodayEarn(String todayEarn) {
		this.todayEarn = todayEarn;
	}
	public void setTotalEarn(String totalEarn) {
		this.totalEarn = totalEarn;
	}
}
