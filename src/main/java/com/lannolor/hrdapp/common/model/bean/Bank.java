/*
 * Holds one bank's display data as a mutable bean: a code, a name, notice text, two quota strings,
 * a logo reference and two int values, plus a selection flag. Every field starts as an empty
 * string, zero or false, so a getter returns null only after a setter was given null. BankList
 * drives the selection flag through setIsSelected when a bank is picked, and reads it back through
 * isSelected.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

public class Bank extends BaseBean {
    /**
     * String constants whose values equal their own names; no method in this class reads them.
     */
    public static final String ABC = "ABC";
    public static final String BCCB = "BCCB";
    public static final String BJRCB = "BJRCB";
    public static final String BOC = "BOC";
    public static final String BOCOM = "BOCOM";
    public static final String BOS = "BOS";
    public static final String CBHB = "CBHB";
    public static final String CCB = "CCB";
    public static final String CEB = "CEB";
    public static final String CIB = "CIB";
    public static final String CITIC = "CITIC";
    public static final String CMB = "CMB";
    public static final String CMBC = "CMBC";
    public static final String CZB = "CZB";
    public static final String GDB = "GDB";
    public static final String HXB = "HXB";
    public static final String HZCB = "HZCB";
    public static final String ICBC = "ICBC";
    public static final String NJCB = "NJCB";
    public static final String PINGAN = "PINGAN";
    public static final String PSBC = "PSBC";
    public static final String SPDB = "SPDB";
    public static final String SRCB = "SRCB";



    /**
     * paychannel and nocardpayfl are plain ints with no range check; any value passed to their
     * setters is stored as is.
     */
    private int paychannel = 0;
    private String bankCode="";
    private String bankName = "";
    private int nocardpayfl = 0;
    private String openNotice = "";
    /**
     * Both quotas are kept as strings exactly as given, so no number parsing or range check
     * happens here.
     */
    private String perQuota="";
    private String dayQuota="";
    private String logoImage="";


    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getDayQuota() {
        return dayQuota;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public int getNocardpayfl() {
        return nocardpayfl;
    }

    public String getOpenNotice() {
        return openNotice;
    }

    public int getPaychannel() {
        return paychannel;
    }

    public String getPerQuota() {
        return perQuota;
    }






    public void setBankCode(String value) {
        this.bankCode = value;
    }

    public void setBankName(String value) {
        this.bankName = value;
    }

    public void setDayQuota(String value) {
        this.dayQuota = value;
    }

    public void setLogoImage(String value) {
        this.logoImage = value;
    }

    public void setNocardpayfl(int value) {
        this.nocardpayfl = value;
    }

    public void setOpenNotice(String value) {
        this.openNotice = value;
    }

    public void setPaychannel(int value) {
        this.paychannel = value;
    }

    public void setPerQuota(String value) {
        this.perQuota = value;
    }


    /**
     * Selection state is changed only through setIsSelected; BankList.select rewrites it on every
     * bank in its list, so after that call only banks whose code matches the target are true.
     */
    private boolean isSelected=false;

    public boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Named setIsSelected rather than setSelected; BankList.select calls it by this name.
     */
    public void setIsSelected(boolean value) {
        this.isSelected = value;
    }


}
