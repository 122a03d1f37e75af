/*
 * Represents paying by bank card as a channel, adding bank and card details to Paychannel. Its
 * MonthlyInvest constructor copies the bank name, card number and owner identity from the
 * investment and puts the last four card digits into the available-amount field for display.
 * realName and certNo are declared again here, and the overriding getters and setters use these
 * copies, so Paychannel's own fields of those names stay at their defaults.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.business.invest.model.bean.MonthlyInvest;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class PaychannelBank extends Paychannel {
    private String bankCode="";
    private String bankName="";
    private String realName="";
    /**
     * certType starts as "0" here, unlike BindCard where it starts empty.
     */
    private String certType="0";
    private String certNo="";
    private String cardNo="";


    public PaychannelBank() {
        this.setId(PAY_CHANNEL_LIANLIAN);
    }

    /**
     * Both constructors set id to PAY_CHANNEL_LIANLIAN; when the investment gives no bank name,
     * name falls back to a fixed Chinese label meaning bank card payment.
     */
    public PaychannelBank(MonthlyInvest invest) {
        this.setId(PAY_CHANNEL_LIANLIAN);
        this.setName(invest.getBankName());
        if(StringUtils.isEmpty(this.getName())){
            this.setName("银行卡支付");
        }
        // avlAmount holds display text here, not an amount: "0.00" when there is no card number,
        // otherwise its last four characters, e.g. "1234567890" gives "7890".
        String cardNoLast = invest.getCardNo();
        if(StringUtils.isEmpty(cardNoLast)){
            this.setAvlAmount("0.00");
        }else{
            this.setAvlAmount(cardNoLast.substring(cardNoLast.length()-4, cardNoLast.length()));// 显示最后四位
        }

        this.setBankCode(invest.getBankCode());
        this.setBankName(invest.getBankName());
        this.setRealName(invest.getRealName());
        this.setCertNo(invest.getCertNo());
        this.setCardNo(invest.getCardNo());
        // Replaces whatever StringUtils.isEmpty treats as empty with "", so getCardNoLast always
        // works on a plain string.
        if(StringUtils.isEmpty(this.getCardNo())){
            this.setCardNo("");
        }
    }


    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * Returns the last four characters when cardNo is longer than four, otherwise the whole value;
     * e.g. "12345" gives "2345" and "123" gives "123".
     */
    public String getCardNoLast() {
        if(cardNo.length()>4){
            return cardNo.substring(cardNo.length()-4, cardNo.length());
        }
        return cardNo;
    }

    @Override
    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    @Override
    public String getRealName() {
        return realName;
    }



    public void setBankCode(String value) {
        this.bankCode = value;
    }

    public void setBankName(String value) {
        this.bankName = value;
    }

    public void setCardNo(String value) {
        this.cardNo = value;
    }

    @Override
    public void setCertNo(String value) {
        this.certNo = value;
    }

    public void setCertType(String value) {
        this.certType = value;
    }

    @Override
    public void setRealName(String value) {
        this.realName = value;
    }


}
