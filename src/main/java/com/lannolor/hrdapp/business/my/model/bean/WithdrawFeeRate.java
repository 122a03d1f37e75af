package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class WithdrawFeeRate extends BaseBean {
	/**
	 * feeType and serveFeeType hold one of these two codes: 1 means the fee is a rate, 2 a fixed
	 * amount.
	 */
	public static final int FEE_TYPE_AMOUNT = 2;//金额
	public static final int FEE_TYPE_RATE = 1;//比率
	private int paychannelId = 0;//支付通道ID
	private String fee = "";//取现手续
	/**
	 * Both fee types default to a fixed amount; the setters store any int without checking it
	 * against these codes.
	 */
	private int feeType = FEE_TYPE_AMOUNT;
	private String serveFee = "";//服务费
	private int serveFeeType = FEE_TYPE_AMOUNT;
	/**
	 * @return the fee
	 */
	public String getFee() {
		return fee;
	}
	/**
	 * @return the feeType
	 */
	public int getFeeType() {
		return feeType;
	}
	/**
	 * @return the paychannelId
	 */
	public int getPaychannelId() {
		return paychannelId;
	}
	/**
	 * @return the serveFee
	 */
	public String getServeFee() {
		return serveFee;
	}
	/**
	 * @return the serveFeeType
	 */
	public int getServeFeeType() {
		return serveFeeType;
	}
	/**
	 * @param fee the fee to set
	 */
	public void setFee(String fee) {
		this.fee = fee;
	}
	/**
	 * @param feeType the feeType to set
	 */
	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}
	/**
	 * @param paychannelId the paychannelId to set
	 */
	public void setPaychannelId(int paychannelId) {
		this.paychannelId = paychannelId;
	}
	/**
	 * @param serveFee the serveFee to set
	 */
	public void setServeFee(String serveFee) {
		this.serveFee = serveFee;
	}
	/**
	 * @param serveFeeType the serveFeeType to set
	 */
	public void setServeFeeType(int serveFeeType) {
		this.serveFeeType = serveFeeType;
	}
	
}
