package com.lannolor.hrdapp.business.invest.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.NumberUtils;

import java.util.ArrayList;

/**
 * Response bean for one P2B project offered for investment: its name, agreed and extra rates, term
 * and term unit, amount limits, coupon values and a list of Specialppl entries. Amounts and rates
 * are held as strings. Only the term is converted by a getter, into an int. The list object is
 * created once and then refilled in place by its setter, never replaced.
 */
public class P2bInvest extends BaseBean {

	private String name = "";// 产品名称
	private String cbcode = "";
	private String rate = "";// 约定利率
	private String extraRate = "";// 额外加息
	private String allowtime = "";// 投资期限
	/**
	 * The term unit is an int that defaults to 0.
	 */
	private int allowtimetype = 0;// 投资期限单位
	private String canInvestAmount = "";// 可投资金额
	private String minInvestAmount = "";// 最小投资金额
	private String couponVal = "";
	private String couponRate = "";
	private String totalSpecialppl = "";
	/**
	 * This list is never reassigned, so a list obtained from getSpecialpplList also shows later
	 * updates made through the setter.
	 */
	private ArrayList<Specialppl> specialpplList = new ArrayList<Specialppl>();

	public int getAllowtime() {
		return (int) NumberUtils.toDouble(allowtime);
	}

	public int getAllowtimetype() {
		return allowtimetype;
	}

	public String getCanInvestAmount() {
		return canInvestAmount;
	}

	public String getCbcode() {
		return cbcode;
	}

	public String getCouponRate() {
		return couponRate;
	}

	public String getCouponVal() {
		return couponVal;
	}

	public String getExtraRate() {
		return extraRate;
	}

	public String getMinInvestAmount() {
		return minInvestAmount;
	}

	public String getName() {
		return name;
	}

	public String getRate() {
		return rate;
	}

	/**
	 * Returns the internal list itself, so changes a caller makes to it change this bean.
	 */
	public ArrayList<Specialppl> getSpecialpplList() {
		return specialpplList;
	}

	public String getTotalSpecialppl() {
		return totalSpecialppl;
	}

	public void setAllowtime(String allowtime) {
		this.allowtime = allowtime;
	}

	public void setAllowtimetype(int allowtimetype) {
		this.allowtimetype = allowtimetype;
	}

	public void setCanInvestAmount(String canInvestAmount) {
		this.canInvestAmount = canInvestAmount;
	}

	public void setCbcode(String cbcode) {
		this.cbcode = cbcode;
	}

	public void setCouponRate(String couponRate) {
		this.couponRate = couponRate;
	}

	public void setCouponVal(String couponVal) {
		this.couponVal = couponVal;
	}

	public void setExtraRate(String extraRate) {
		this.extraRate = extraRate;
	}

	public void setMinInvestAmount(String minInvestAmount) {
		this.minInvestAmount = minInvestAmount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setSpecialpplList(ArrayList<Specialppl> specialpplList) {
		// Clears the list and then copies in the given entries. A null argument makes addAll throw
		// a NullPointerException after the clear, leaving the list empty.
		this.specialpplList.clear();
		this.specialpplList.addAll(specialpplList);
	}

	public void setTotalSpecialppl(String totalSpecialppl) {
		this.totalSpecialppl = totalSpecialppl;
	}
}
