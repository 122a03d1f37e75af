/*
 * Holds monthly asset figures as strings, each empty by default and stored as given; only the
 * total is adjusted when it is read.
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class MonthlyAsset extends BaseBean {
	private String total = "";
	private String todayEarn = "";// 今日股权收益
	private String totalEarn = "";// 总的股权收益
	/**
	 * apr, reward and bonus are passed through with no parsing or formatting.
	 */
	private String apr = "";
	private String reward = "";
	private String bonus = "";

	public String getApr() {
		return apr;
	}

	public String getBonus() {
		return bonus;
	}

	public String getReward() {
		return reward;
	}

	public String getTodayEarn() {
		return todayEarn;
	}

	public String getTotal() {
		// An empty total reads as "0.00", so callers never get an empty string here; a stored
		// "12.50" comes back unchanged.
		return StringUtils.isEmpty(total) ? "0.00" : total;
	}

	public String getTotalEarn() {
		return totalEarn;
	}

	public void setApr(String apr) {
		this.apr = apr;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public void setReward(String reward) {
		this.reward = reward;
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
