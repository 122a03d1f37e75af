/*
 * Holds the details of one bound card: bank, owner name and certificate, card number, the
 * province, city and branch name, plus several ids. String fields start empty and int fields at
 * zero. isFirst is the only logic and reports whether any of the three location fields is still
 * unfilled; everything else is plain get and set.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class BindCard extends BaseBean{
    private int id = 0;
    private int paychannelId = 0;
    private String bankCode="";
    private String bankName="";
    private String realName="";
    /**
     * certType starts as an empty string here, while PaychannelBank starts its own certType as
     * "0".
     */
    private String certType="";
    private String certNo="";
    private String cardNo="";
    private String provinceCode="";
    private String cityCode="";
    private String openBankName="";


    private String signNo="";
    /**
     * cardBindId is an int here, while PaychannelKuaijie keeps a field of the same name as a
     * String.
     */
    private int cardBindId=0;


    public BindCard(){ }


    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public int getCardBindId() {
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

    public String getCityCode() {
        return cityCode;
    }

    public int getId() {
        return id;
    }

    public String getOpenBankName() {
        return openBankName;
    }

    public int getPaychannelId() {
        return paychannelId;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getRealName() {
        return realName;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setBankCode(String value) {
        this.bankCode = value;
    }

    public void setBankName(String value) {
        this.bankName = value;
    }

    public void setCardBindId(int value) {
        this.cardBindId = value;
    }

    public void setCardNo(String value) {
        this.cardNo = value;
    }

    public void setCertNo(String value) {
        this.certNo = value;
    }

    public void setCertType(String value) {
        this.certType = value;
    }

    public void setCityCode(String value) {
        this.cityCode = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setOpenBankName(String value) {
        this.openBankName = value;
    }

    public void setPaychannelId(int value) {
        this.paychannelId = value;
    }

    public void setProvinceCode(String value) {
        this.provinceCode = value;
    }

    public void setRealName(String value) {
        this.realName = value;
    }

    public void setSignNo(String value) {
        this.signNo = value;
    }

    /**
     * True as soon as any one of provinceCode, cityCode or openBankName is empty per
     * StringUtils.isEmpty; for example, province "A" and city "B" with openBankName "" still gives
     * true. It returns false only when all three are filled.
     */
    public boolean isFirst(){
        return StringUtils.isEmpty(this.provinceCode)||StringUtils.isEmpty(this.cityCode)||StringUtils.isEmpty(this.openBankName);
    }
}
