/*
 * Response bean for the monthly investment query. It says whether rewards can be used and whether
 * quick top-up is supported, and it holds the bound card's identifiers and holder details.
 * cardBindId, bankCode, cardNo, realName, certType and certNo have the same names as the values
 * submitMonthlyCardPay sends. Every field is a String that starts as an empty string, so a getter
 * returns "" and not null unless a setter stores null.
 */
package com.lannolor.hrdapp.business.invest.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class MonthlyInvest extends BaseBean {
	/**
	 * Kept as text, and no conversion to boolean happens here, so callers compare the string
	 * themselves.
	 */
	private String canUseRewards = "";
	private String quickAcctAvl = ""; // 是否支持快捷充值
	private String cardBindId = ""; // 绑卡唯一标识
	private String bankCode = ""; // 银行编码
	private String bankName = ""; // 银行名称
	private String realName = ""; // 持卡人姓名
	private String certType = ""; // 证件类型
	private String certNo = ""; // 证件号码
	private String cardNo = ""; // 银行卡卡号
	private String signNo = ""; // 协议号

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCanUseRewards() {
		return canUseRewards;
	}

	public String getCardBindId() {
		return cardBindId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCertNo() {
		return certNo;
	}

	public String getCertType() {
		return certType;
	}

	public String getQuickAcctAvl() {
		return quickAcctAvl;
	}

	public String getRealName() {
		return realName;
	}

	public String getSignNo() {
		return signNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCanUseRewards(String canUseRewards) {
		this.canUseRewards = canUseRewards;
	}

	public void setCardBindId(String cardBindId) {
		this.cardBindId = cardBindId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public void setQuickAcctAvl(String quickAcctAvl) {
		this.quickAcctAvl = quickAcctAvl;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSignNo(String signNo) {
		this.signNo = signNo;
	}

}
