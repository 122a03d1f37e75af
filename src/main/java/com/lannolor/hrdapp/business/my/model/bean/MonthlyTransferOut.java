package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

/**
 * Carries only the bill code, as a string, empty until set.
 */
public class MonthlyTransferOut extends BaseBean {
	private String billcode = "";

	/**
	 * @return the billcode
	 */
	public String getBillcode() {
		return billcode;
	}

	/**
	 * @param billcode the billcode to set
	 */
	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}
}
