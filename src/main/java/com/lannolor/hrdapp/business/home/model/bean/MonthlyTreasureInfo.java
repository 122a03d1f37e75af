/*
 * Plain result holder for the monthly product summary: a minimum amount, rates and two description
 * texts. All are kept as strings exactly as received, with no parsing or formatting.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

/**
 * 月月享相关信息
 */
public class MonthlyTreasureInfo  extends BaseBean {
    private String minInvestAmount = "";        //最小投资额度
    private String rate = "";                   //预期年化收益率
    private String desp1 = "";                  //说明
    private String desp2 = "";                  //说明
    private String bankRate = "";               //银行利率
    
    public MonthlyTreasureInfo(){
        
    }

    public String getBankRate() {
        return bankRate;
    }

    public String getDesp1() {
        return desp1;
    }

    public String getDesp2() {
        return desp2;
    }

    public String getMinInvestAmount() {
        return minInvestAmount;
    }

    public String getRate() {
        return rate;
    }

    /**
     * Setters store values unchanged, so a null argument replaces the empty-string default and the
     * getter then returns null.
     */
    public void setBankRate(String bankRate) {
        this.bankRate = bankRate;
    }

    public void setDesp1(String desp1) {
        this.desp1 = desp1;
    }

    public void setDesp2(String desp2) {
        this.desp2 = desp2;
    }

    public void setMinInvestAmount(String minInvestAmount) {
        this.minInvestAmount = minInvestAmount;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
