/*
 * Holds account balance figures as strings, stored and returned as given, plus two derived sums.
 * getTotalAvl and getTotalFreeze each parse a pair of balances, add them and format the result.
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class TotalAsset extends BaseBean {
	/**
	 * assetTotal, p2bTotal and monthlyTotal are not worked out from the balances; they are plain
	 * stored values.
	 */
	private String assetTotal = "";
	private String hrdAvl = "";// 可用HRD
	private String pnrAvl = "";// 可用PNR
	private String hrdFreeze = "";// 冻结HRD
	private String pnrFreeze = "";// 冻结PNR
	private String p2bTotal = "";
	private String monthlyTotal = "";
	private String userName = "";

	public String getAssetTotal() {
		return assetTotal;
	}

	public String getHrdAvl() {
		return hrdAvl;
	}

	public String getHrdFreeze() {
		return hrdFreeze;
	}

	public String getMonthlyTotal() {
		return monthlyTotal;
	}

	public String getP2bTotal() {
		return p2bTotal;
	}

	public String getPnrAvl() {
		return pnrAvl;
	}

	public String getPnrFreeze() {
		return pnrFreeze;
	}

	/**
	 * Adds the two available balances as doubles and formats the sum; for hrdAvl "100.5" and
	 * pnrAvl "20", formatAmount receives "120.5".
	 */
	public String getTotalAvl() {
		String s = "";
		try {
			// Appending "" hands the sum to formatAmount as its Double.toString text.
			s = StringUtils.formatAmount((NumberUtils.toDouble(getHrdAvl())
					+ NumberUtils.toDouble(getPnrAvl()) + ""));
		} catch (Exception e) {
			// unparsable amounts yield an empty string
		}
		return s;
	}

	/**
	 * Follows the same steps as getTotalAvl on the frozen pair; frozen values "5" and "0" give
	 * formatAmount "5.0".
	 */
	public String getTotalFreeze() {
		String s = "";
		try {
			s = StringUtils.formatAmount((NumberUtils.toDouble(getHrdFreeze())
					+ NumberUtils.toDouble(getPnrFreeze()) + ""));
		} catch (Exception e) {
			// unparsable amounts yield an empty string
		}
		return s;
	}

	public String getUserName() {
		return userName;
	}

	public void setAssetTotal(String assetTotal) {
		this.assetTotal = assetTotal;
	}

	public void setHrdAvl(String hrdAvl) {
		this.hrdAvl = hrdAvl;
	}

	public void setHrdFreeze(String hrdFreeze) {
		this.hrdFreeze = hrdFreeze;
	}

	public void setMonthlyTotal(String monthlyTotal) {
		this.monthlyTotal = monthlyTotal;
	}

	public void setP2bTotal(String p2bTotal) {
		this.p2bTotal = p2bTotal;
	}

	public void setPnrAvl(String pnrAvl) {
		this.pnrAvl = pnrAvl;
	}

	public void setPnrFreeze(String pnrFreeze) {
		this.pnrFreeze = pnrFreeze;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
