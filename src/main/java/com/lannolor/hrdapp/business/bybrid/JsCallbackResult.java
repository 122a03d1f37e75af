/*
 * Data holder that the JS bridge message is mapped onto by fastjson through its setters. The
 * constants are the action and event strings the page sends, which H5Helper.handleAction switches
 * on. With the defaults, a message that leaves out every field acts as "goto home" with no token
 * updates.
 */
package com.lannolor.hrdapp.business.bybrid;

public class JsCallbackResult {

    /**
     * Action values; handleAction only acts on goto and operate.
     */
    public static final String ACTION_GOTO = "goto";
    public static final String ACTION_OPERATE = "operate";
    public static final String ACTION_GOTO_WEB = "gotoWeb";
    public static final String ACTION_DATA = "data";

    /* operate */
    public static final String EVENT_LOGOUT = "loginout";
    /* goto */
    public static final String EVENT_HOME = "home";
    /**
     * Of these event names, handleAction's goto switch starts nothing for monthly,
     * withdraw_selectpay and projectList.
     */
    public static final String EVENT_ACCOUNT = "account";
    public static final String EVENT_MONTHLY = "monthly";
    public static final String EVENT_INVEST_CONFIRM = "investConfirm";
    public static final String EVENT_POCKET_INVEST = "pocketInvestConfirm";
    public static final String EVENT_RECHARGE_SELECTPAY = "recharge_selectpay";
    public static final String EVENT_WITHDRAW_SELECTPAY = "withdraw_selectpay";
    public static final String EVENT_PROJECT_LIST = "projectList";

    /** default is goto */
    private String action = ACTION_GOTO;

    /** default is home */
    private String event = EVENT_HOME;
    /**
     * Empty defaults make handleAction's isEmpty checks skip token updates when the page omits
     * these fields.
     */
    private String hrdUt = "";
    private String projectId = "";
    /**
     * Passed unchanged to the project screen as its pay type when investConfirm is handled.
     */
    private int type = 3;
    /**
     * Kept as a string and passed unchanged to the project screen.
     */
    private String amount = "";

    public String getAction() {
        return action;
    }

    public String getEvent() {
        return event;
    }

    public String getHrdUt() {
        return hrdUt;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setHrdUt(String hrdUt) {
        this.hrdUt = hrdUt;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
