/*
 * Holds a total and today's and overall earnings as strings, each stored as given.
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class P2bAsset extends BaseBean {
	private String total = "";
	private String todayEarn = "";// 今日股权收益
	private String totalEarn = "";// 总的股权收益

	public String getTodayEarn() {
		return todayEarn;
	}

	public String getTotal() {
		// An empty total reads as "0.00"; the earnings getters have no such default and can return
		// an empty string.
		return StringUtils.isEmpty(total) ? "0.00" : total;
	}

	public String getTotalEarn() {
		return totalEarn;
	}

	public void setTodayEarn(String todayEarn) {
		this.todayEarn = todayEarn;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setTotalEarn(String totalEarn) {
		this.totalEarn = totalEarn;
	}

}
