package com.lannolor.hrdapp.business.invest.model.bean;

/**
 * Data holder for one entry of P2bInvest's specialppl list, with an id, amount, rate, day count,
 * expiry time and expected earnings. It also has an isSelected flag that starts false. Unlike the
 * other beans here, it does not extend BaseBean.
 */
public class Specialppl {
	private int id = 0;
	private String amount = "";
	private String rate = "";
	private int days = 0;
	private String expireTime = "";
	/**
	 * expectEarn is an int while amount and rate are strings, so it can hold no fractional part.
	 */
	private int expectEarn = 0;
	private boolean isSelected = false;

	public String getAmount() {
		return amount;
	}

	public int getDays() {
		return days;
	}

	public int getExpectEarn() {
		return expectEarn;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public int getId() {
		return id;
	}

	public String getRate() {
		return rate;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public void setExpectEarn(int expectEarn) {
		this.expectEarn = expectEarn;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

}
