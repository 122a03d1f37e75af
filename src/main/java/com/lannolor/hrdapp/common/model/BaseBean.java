/*
 * Fields that every response shares, each defaulting to a non-null string so that readers need no
 * null checks.
 */
package com.lannolor.hrdapp.common.model;

/**
 * 所有接口返回结果的基类：返回码、返回信息和用户令牌
 */
public class BaseBean {
    // 本地数据库查询不经过服务器，默认即为成功
    private String respCode = "00000000";
    private String respMsg = "";
    /**
     * Stays empty until a response sets it.
     */
    private String hrdUt = "";

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getHrdUt() {
        return hrdUt;
    }

    public void setHrdUt(String hrdUt) {
        this.hrdUt = hrdUt;
    }
}
