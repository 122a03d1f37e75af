/*
 * Central table of server endpoints, web page addresses and a few fixed limits for the app.
 * Endpoint constants are joined to apiBase once, when the class loads, so they cannot follow later
 * changes. The page methods instead read domainProject or domainTreasure on every call, so those
 * two public fields must be assigned before the methods return full addresses. Until then both
 * fields are empty and each method returns only its path. The private constructor leaves the class
 * with static members only.
 */
package com.lannolor.hrdapp.common.app;

import java.util.concurrent.TimeUnit;

/**
 * Api配置文件
 */
public class ApiConfig {
    public static final String key = "API_KEY_PLACEHOLDER";

    public static final String version = "1.0";

    // 前端点击时限
    public static final TimeUnit CLICK_TIME_UNIT = TimeUnit.SECONDS;
    /**
     * Read together with CLICK_TIME_UNIT: 3 of SECONDS, so three seconds; changing either constant
     * changes the limit.
     */
    public static final int CLICK_INTERVAL = 3;

    // 投资起点金额
    public static final String INVEST_PROJECT_LIMIT = "1";
    /**
     * Starting amounts are kept as decimal strings, not numbers: 1 for projects, 100 for the
     * treasure product.
     */
    public static final String INVEST_TREASURE_LIMIT = "100";
    /**
     * This limit is fractional, so a caller must parse it as a decimal; Integer.parseInt would
     * throw NumberFormatException on 0.01.
     */
    public static final String INVEST_IN_OUT_LIMIT = "0.01";

    /**
     * Public and not final: whatever is stored here is picked up by every project page method
     * below on its next call.
     */
    public static String domainProject = "";
    /**
     * Plays the same role as domainProject for the treasure pages, such as extraRate, question,
     * contact and about.
     */
    public static String domainTreasure = "";

    /**
     * Every endpoint constant below is built from this base once, when the class loads; changing
     * it moves all of them. The system property hrd.apiBase, when set before that, replaces it.
     */
    public static final String apiBase = System.getProperty("hrd.apiBase", "https://api.example/galaxy");

    /**
     * Each endpoint is apiBase plus a fixed path ending in .do; for a base B this one is
     * B/getWebDomain.do.
     */
    public static final String apiGetWebDomain = apiBase + "/getWebDomain.do";

    public static final String checkAppVersion = apiBase + "/checkAppVersion.do";

    public static final String apiGetBanners = apiBase + "/getBanners.do";

    public static final String apiGetHomeTabs = apiBase + "/getHomeTabs.do";

    public static final String apiGetHomeProds = apiBase + "/getHomeProds.do";

    public static final String apiGetMonthlyTreasureInfo = apiBase + "/getMonthlyTreasureInfo.do";

    public static final String apiMonthlyInvest = apiBase + "/monthlyInvest.do";

    public static final String apiMonthlyTransferIn = apiBase + "/monthlyTransferIn.do";

    public static final String apiMonthlyCanOutMoney = apiBase + "/monthlyCanOutMoney.do";

    public static final String apiMonthlyTransferOut = apiBase + "/monthlyTransferOut.do";

    public static final String apiGetUserPayChannelList = apiBase + "/getUserPayChannelList.do";

    public static final String apiGetBankList = apiBase + "/getBankList.do";

    public static final String apiGetBindCard = apiBase + "/getBindCard.do";

    public static final String apiPayBindApply = apiBase + "/payBindApply.do";

    public static final String apiGetProvinceList = apiBase + "/getProvinceList.do";

    public static final String apiGetCityList = apiBase + "/getCityList.do";

    public static final String apiPayOpenApply = apiBase + "/payOpenApply.do";

    public static final String apiRechargeApply = apiBase + "/rechargeApply.do";

    public static final String apiGetWithdrawFeeRate = apiBase + "/getWithdrawFeeRate.do";

    public static final String apiMonthlyWithdraw = apiBase + "/monthlyWithdraw.do";

    public static final String apiMonthlyCardPayApply = apiBase + "/monthlyCardPayApply.do";

    public static final String apiGetTotalAsset = apiBase + "/getTotalAsset.do";

    public static final String apiGetP2bAsset = apiBase + "/getP2bAsset.do";

    public static final String apiGetP2bProjectList = apiBase + "/getP2bProjectList.do";

    public static final String apiP2bInvest = apiBase + "/p2bInvest.do";

    public static final String apiP2bInvestSubmit = apiBase + "/p2bInvestSubmit.do";

    public static final String apiP2bWithdraw = apiBase + "/p2bWithdraw.do";


    public static final String apiGetUserEarn = apiBase + "/getUserEarn.do";
    public static final String apiSendPhoneCode = apiBase +"/sendPhoneCode.do";
    public static final String apiCheckPhoneCode = apiBase + "/checkPhoneCode.do";
    public static final String apiGetActivityContent = apiBase + "/getActivityContent.do";
    public static final String apiGetMonthlyAsset = apiBase + "/getMonthlyAsset.do";
    /**
     * 工具类，不实例化
     */
    private ApiConfig() {
    }

    /**
     * Page methods only concatenate: with domainProject empty this returns
     * /user/investReceivable.html, and a domain ending in a slash yields a double slash.
     */
    public static String investReceivable() {
        return domainProject + "/user/investReceivable.html";
    }
    public static String autoInvest() {
        return domainProject + "/user/autoInvest.html";
    }
    public static String incomelist() {
        return domainProject + "/user/incomelist.html";
    }
    public static String cashlist() {
        return domainProject + "/user/cashlist.html";
    }
    public static String messages() {
        return domainProject + "/message/messages.html";
    }
    public static String inviteAccount() {
        return domainProject + "/activity/inviteAccount.html";
    }
    public static String setting() {
        return domainProject + "/setting/setting.html";
    }
    public static String login() {
        return domainProject + "/user/loginPage.html";
    }
    public static String guide() {
        return domainProject + "/about/aboutMoney.html";
    }
    public static String extraRate() {
        // Treasure-side pages end in .htm while project-side ones end in .html; inviteFriends is
        // the one treasure page with .html.
        return domainTreasure + "/infoPage/forwordLevelPage.htm";
    }
    public static String question() {
        return domainTreasure + "/infoPage/question.htm";
    }
    public static String contact() {
        return domainTreasure + "/infoPage/contact.htm";
    }
    public static String about() {
        return domainTreasure + "/infoPage/about.htm";
    }
    public static String projectscrt() {
        return domainProject + "/projectscrt.html";
    }
    public static String lqbCashNotice() {
        return domainProject + "/user/lqbCashNotice.html";
    }

    public static String lottery() {
        return domainTreasure + "/activityPage/lottery.htm";
    }

    public static String forwordMydummyPage() {
        return domainTreasure + "/accountPage/forwordMydummyPage.htm";
    }

    public static String forwordMybuyPage() {
        return domainTreasure + "/accountPage/forwordMybuyPage.htm";
    }

    public static String forwordAccountPage() {
        return domainTreasure + "/accountPage/forwordAccountPage.htm";
    }

    public static String userStatis() {
        return domainProject + "/user/userStatis.html";
    }

    public static String customerVoucher() {
        return domainProject + "/user/customerVoucher.html";
    }

    public static String customerSpecialPrincipalList() {
        return domainProject + "/user/customerSpecialPrincipalList.html";
    }

    public static String walletIntro() {
        return domainTreasure + "/walletIntro.htm";
    }
    public static String inviteFriends() {
        // Sits at the domain root, like walletIntro, rather than under a subfolder.
        return domainTreasure + "/inviteFriends.html";
    }
    public static String investFreeze() {
        return domainProject + "/user/investFreeze.html";
    }
}
