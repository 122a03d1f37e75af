/*
 * Carries one project's display data from a response, with most values kept as strings. Some
 * setters normalize input: setRate trims trailing fractional zeros, setCbcode turns null into an
 * empty string, and setDetailUrl passes through TextCodec.decode. getAllowtime converts the stored
 * text to a whole number.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.TextCodec;

/**
 * 标的信息
 */
public class Project {
    /**
     * 变量定义
     */
    public static final int PROJECT_TYPE_PERSONAL = 0;      //表示是个人标
    public static final int PROJECT_TYPE_COM = 1;           //表示企业标
    public static final int PROJECT_TYPE_FINANCE = 2;       //表示理财标的
    /**
     * This has the same value as PROJECT_TYPE_FINANCE, and PROJECT_TYPE_YQT equals
     * PROJECT_TYPE_COM. Comparing getType() against 2 or 1 therefore matches both meanings.
     */
    public static final int PROJECT_TYPE_XSB = 2;           //表示是新手标
    public static final int PROJECT_TYPE_YQT = 1;           //表示是一钱通
    /**
     * This is the default type of every new Project until setType changes it.
     */
    public static final int PROJECT_TYPE_BID = 3;

    public static final int FINANCE_LIMIT_YEAR = 0;
    public static final int FINANCE_LIMIT_MONTH = 1;
    public static final int FINANCE_LIMIT_DAY = 2;
    
    private int id = 0;                 //标ID
    private String name = "";           //标名称
    private String cbcode = "";         //标签名称
    private String rate = "";           //年化 利息
    private String extraRate = "";      //额外利率
    private String allowtime = "";      //期限
    private int allowtimetype = 0;      //期限单位
    private String amount = "";         //标的总额
    private String canInvest = "";      //标的可投金额
    private int schedual = 0;           //进度
    private String tagName = "";        //标记字符串
    private int status = 0;             //状态
    private String statusDesp = "";
    private String detailUrl = "";

    private int type = PROJECT_TYPE_BID;    //标的类型

    /**
     * 构造函数
     */
    public Project() {
    }

    /**
     * 属性读取和设置
     */
    public int getAllowtime() {
        return (int)NumberUtils.toDouble(this.allowtime);
    }

    public int getAllowtimetype() {
        return allowtimetype;
    }

    public String getAmount() {
        return amount;
    }

    public String getCanInvest() {
        return canInvest;
    }

    public String getCbcode() {
        return cbcode;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getExtraRate() {
        return extraRate;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }

    public int getSchedual() {
        return schedual;
    }


    public int getStatus() {
        return status;
    }

    public String getStatusDesp() {
        return statusDesp;
    }

    public String getTagName() {
        return tagName;
    }

    public int getType() {
        return this.type;
    }

    public void setAllowtime(String allowtime) {
        this.allowtime = allowtime;
    }

    public void setAllowtimetype(int allowtimetype) {
        this.allowtimetype = allowtimetype;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCanInvest(String canInvest) {
        this.canInvest = canInvest;
    }

    public void setCbcode(String cbcode) {
        if(cbcode == null) {
            // Null becomes an empty string, so getCbcode never returns null.
            cbcode = "";
        }
        this.cbcode = cbcode;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = TextCodec.decode(detailUrl);
    }

    public void setExtraRate(String extraRate) {
        this.extraRate = extraRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(String rate) {
        // Only strings with a dot after the first character are trimmed. Integers like "10" keep
        // their zeros, and ".50" stays as it is because indexOf returns 0.
        if(rate != null && rate.indexOf(".") > 0) {     //去掉小数部分末尾的0
            // The dot stops this loop, so zeros in the integer part are never removed: "10.00"
            // becomes "10.".
            while(rate.endsWith("0")) {
                rate = rate.substring(0, rate.length() - 1);
            }
            if(rate.endsWith(".")) {
                // Drops a dot with no digits after it, so "10." becomes "10", while "7.250" ends
                // as "7.25".
                rate = rate.substring(0, rate.length() - 1);
            }
        }
        this.rate = rate;
    }

    public void setSchedual(int schedual) {
        this.schedual = schedual;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesp(String statusDesp) {
        this.statusDesp = statusDesp;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setType(int type) {
        // getProjectList in P2bProjectList calls this to mark its two single entries.
        this.type = type;
    }

    
}
