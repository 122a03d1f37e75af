/*
 * Represents a quick-payment balance as a payment channel. Setting the balance also copies it into
 * avlAmount and, when it is positive, marks the channel as bound and opened.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.business.invest.model.bean.MonthlyInvest;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class PaychannelKuaijie extends Paychannel {
    private String quickAcctAvl = "";
    private String cardBindId = "";


    public PaychannelKuaijie() {

    }


    /**
     * Sets id to PAY_CHANNEL_LIANLIAN and name to a fixed Chinese label meaning quick-payment
     * balance, then routes the investment's balance through setQuickAcctAvl so the flags are
     * applied too.
     */
    public PaychannelKuaijie(MonthlyInvest invest) {
        this.setId(PAY_CHANNEL_LIANLIAN);
        this.setName("快捷支付余额");
        this.setQuickAcctAvl(invest.getQuickAcctAvl());
    }

    public String getCardBindId() {
        return cardBindId;
    }

    public String getQuickAcctAvl() {
        return quickAcctAvl;
    }


    public void setCardBindId(String value) {
        this.cardBindId = value;
    }

    // 自动附带一个 availableAmount
    public void setQuickAcctAvl(String value) {
        this.quickAcctAvl = value;
        this.setAvlAmount(value);

        // Flags are only raised, never lowered: a balance such as "12.50", being above 0.0001,
        // sets hasBind and hasOpen to 1, while "0" or "" leaves their previous values untouched.
        if (!StringUtils.isEmpty(value) && NumberUtils.toDouble(value)>0.0001) {
            this.setHasBind(1);
            this.setHasOpen(1);
        }

    }
}
