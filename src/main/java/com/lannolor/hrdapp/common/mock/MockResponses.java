/*
 * Maps a model class to a fixed JSON response body. mockResponseFor compares the given Class
 * against a chain of known bean classes by reference and returns the matching string literal, or
 * null when nothing matches. The static enabled flag is separate from that lookup: mockResponseFor
 * never reads it, so any gating on isEnabled happens before the call. Several bodies repeat or sum
 * figures from one another, so editing one balance can mean editing others to keep them in
 * agreement.
 */
package com.lannolor.hrdapp.common.mock;

import com.lannolor.hrdapp.business.home.model.bean.Banners;
import com.lannolor.hrdapp.business.home.model.bean.MonthlyTreasureInfo;
import com.lannolor.hrdapp.business.home.model.bean.ProjectList;
import com.lannolor.hrdapp.business.invest.model.bean.MonthlyCardPayApply;
import com.lannolor.hrdapp.business.invest.model.bean.MonthlyInvest;
import com.lannolor.hrdapp.business.invest.model.bean.P2bInvest;
import com.lannolor.hrdapp.business.invest.model.bean.P2bInvestSubmit;
import com.lannolor.hrdapp.business.my.model.bean.ActivityContent;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyAsset;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyCanOutMoney;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyTransferIn;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyTransferOut;
import com.lannolor.hrdapp.business.my.model.bean.P2bAsset;
import com.lannolor.hrdapp.business.my.model.bean.RechargeApply;
import com.lannolor.hrdapp.business.my.model.bean.TotalAsset;
import com.lannolor.hrdapp.business.my.model.bean.UserEarn;
import com.lannolor.hrdapp.business.my.model.bean.WithdrawFeeRate;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.BindCard;
import com.lannolor.hrdapp.common.model.bean.CheckAppVersion;
import com.lannolor.hrdapp.common.model.bean.PayBindApply;
import com.lannolor.hrdapp.common.model.bean.PayOpenApply;
import com.lannolor.hrdapp.common.model.bean.UserPaychannelList;
import com.lannolor.hrdapp.common.model.bean.WebDomain;

/**
 * Has only static members and no instance state, so every lookup goes through the class itself.
 */
public class MockResponses {

    /**
     * Process-wide switch exposed through isEnabled; its initial value is false.
     */
    private static boolean enabled = false;

    /**
     * Returns the current flag value; mockResponseFor does not consult it, so checking it is left
     * to the caller.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns a canned JSON response for the given model class, or null if there is none.
     */
    public static String mockResponseFor(Class model) {

        // Matching uses reference equality on Class objects, so only the exact listed class hits a
        // branch. A subclass of a bean, or the same class loaded by another class loader, falls
        // through to the null return. A null model also returns null, because no branch compares
        // equal to it.
        if (model == CheckAppVersion.class) {
            // The update details sit under latestRom as a nested object rather than at the top
            // level; inside it, type and noticeInterval are plain integers.
            return "{" +
                "\"hrdUt\":\"12345678901234567890123456789012\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"latestRom\":{" +
                "\"downloadUrl\":\"http://apk.feiniugo.com/FeiNiuWangH5ShouYe.apk\", " +
                "\"desp\":\"update\"," +
                "\"type\":1," +
                "\"noticeInterval\":1" +
                "}" +
                "}";
        } else if (model == Banners.class) {
            // Only the first banner entry carries linkUrl, so parsed entries two and three come
            // back without a link value. The URL values are percent-encoded (%3A%2F%2F in place of
            // ://). count is 3, matching the three array entries.
            return "{" +
                "\"hrdUt\":\"12345678901234567890123456789012\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"banners\":[" +
                "{" +
                "\"bannerUrl\":\"http%3A%2F%2Fimg1.sample.example%2Fnew_static%2Fresources" +
                "%2Fwapbanner%2Fbanner_1_640x288.jpg\"," +
                "\"linkUrl\":\"http%3A%2F%2Fqawap.sample.example%2Fnotice_premier.html\"" +
                "}," +
                "{" +
                "\"bannerUrl\":\"http%3A%2F%2Fimg1.sample.example%2Fnew_static%2Fresources" +
                "%2Fwapbanner%2Fbanner_2_640x288.jpg\"" +
                "}," +
                "{" +
                "\"bannerUrl\":\"http%3A%2F%2Fimg4.sample.example%2Fnew_static%2Fresources" +
                "%2Fwapbanner%2Fbanner_3_640x288.jpg\"" +
                "}" +
                "]," +
                "\"count\":3" +
                "}";
        } else if (model == BankList.class) {
            // Unlike most bodies here, this one has no hrdUt field. All twelve entries use
            // paychannelId 1, nocardpayflag 0, and the same perQuota and dayQuota of 500000.00;
            // they differ only in bankCode and bankName. count is 12, equal to the number of
            // entries.
            return "{" +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"bankList\":[" +
                "{\"paychannelId\":1,\"bankCode\":\"CCB\",\"bankName\":\"中国建设银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"ICBC\",\"bankName\":\"中国工商银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"BOCOM\",\"bankName\":\"交通银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"CEB\",\"bankName\":\"中国光大银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"CMBC\",\"bankName\":\"中国民生银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"CIB\",\"bankName\":\"兴业银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"ABC\",\"bankName\":\"中国农业银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"SPDB\",\"bankName\":\"浦发银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"PSBC\",\"bankName\":\"中国邮政储蓄银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}," +
                "{\"paychannelId\":1,\"bankCode\":\"BOS\",\"bankName\":\"上海银行\",\"nocardpayflag\":0,\"perQuota\":500000.00,\"dayQuota\":500000.00}" +
                "]," +
                "\"count\":12" +
                "}";
        } else if (model == ActivityContent.class) {
            // Also omits hrdUt; linkUrl is percent-encoded the same way as the banner URLs.
            return "{" +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"text\":\"定投项目每万元送888-1288元特权本金\"," +
                "\"linkUrl\":\"http%3A%2F%2Fqawap.sample.example%2Factivity%2Fdouble11.html\"" +
                "}";
        } else if (model == MonthlyTreasureInfo.class) {
            // Flat body in which minInvestAmount is the integer 100 and rate is written as 8.0.
            return "{" +
                "\"hrdUt\":\"12345678901234567890123456789012\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"minInvestAmount\":100," +
                "\"rate\":8.0," +
                "\"desp\":\"每月可取\"" +
                "}";
        } else if (model == ProjectList.class) {
            // Lists five projects in descending id order (670, 669, 668, 661, 660), while count is
            // 300, so count is not the length of projectList in this body. Each detailUrl is
            // percent-encoded and carries its own project id in the path, for example %2F670.html
            // for id 670. tagName is an empty string and extraRate is 0 in every entry.
            // allowtimetype is 2 for the first three entries and 1 for the last two.
            return "{" +
                "\"hrdUt\":\"12345678901234567890123456789012\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"projectList\":[" +
                "{" +
                "\"id\":670," +
                "\"cbcode\":\"43224211324\"," +
                "\"name\":\"标测试\"," +
                "\"rate\":18.8000," +
                "\"allowtime\":13.0," +
                "\"allowtimetype\":2," +
                "\"amount\":2000000.0000," +
                "\"schedual\":0," +
                "\"status\":1," +
                "\"statusDesp\":\"立即投资\"," +
                "\"tagName\":\"\"," +
                "\"extraRate\":0," +
                "\"detailUrl\":\"http%3A%2F%2Fqawap.sample.example%2Fproject%2Fdetail" +
                "%2F670.html%3Fplatform%3Dapp\"" +
                "}," +
                "{" +
                "\"id\":669," +
                "\"cbcode\":\"SDDFF10321235465464\"," +
                "\"name\":\"测试机器人cho9ngfu投资\"," +
                "\"rate\":8.0000," +
                "\"allowtime\":15.0," +
                "\"allowtimetype\":2," +
                "\"amount\":80000.0000," +
                "\"schedual\":9," +
                "\"status\":2," +
                "\"statusDesp\":\"准备中\"," +
                "\"tagName\":\"\"," +
                "\"extraRate\":0," +
                "\"detailUrl\":\"http%3A%2F%2Fqawap.sample.example%2Fproject%2Fdetail" +
                "%2F669.html%3Fplatform%3Dapp\"" +
                "}," +
                "{" +
                "\"id\":668," +
                "\"cbcode\":\"354354345353434\"," +
                "\"name\":\"自助式机器人\"," +
                "\"rate\":18.8000," +
                "\"allowtime\":14.0," +
                "\"allowtimetype\":2," +
                "\"amount\":1000000.0000," +
                "\"schedual\":0," +
                "\"status\":2," +
                "\"statusDesp\":\"准备中\"," +
                "\"tagName\":\"\"," +
                "\"extraRate\":0," +
                "\"detailUrl\":\"http%3A%2F%2Fqawap.sample.example%2Fproject%2Fdetail" +
                "%2F668.html%3Fplatform%3Dapp\"" +
                "}," +
                "{" +
                "\"id\":661," +
                "\"cbcode\":\"455555555555\"," +
                "\"name\":\"自动标\"," +
                "\"rate\":13.0000," +
                "\"allowtime\":18.0," +
                "\"allowtimetype\":1," +
                "\"amount\":1000000.0000," +
                "\"schedual\":26," +
                "\"status\":1," +
                "\"statusDesp\":\"立即投资\"," +
                "\"tagName\":\"\"," +
                "\"extraRate\":0," +
                "\"detailUrl\":\"http%3A%2F%2Fqawap.sample.example%2Fproject%2Fdetail" +
                "%2F661.html%3Fplatform%3Dapp\"" +
                "}," +
                "{" +
                "\"id\":660," +
                "\"cbcode\":\"SDF1313131\"," +
                "\"name\":\"橡木哥哥\"," +
                "\"rate\":11.0000," +
                "\"allowtime\":3.0," +
                "\"allowtimetype\":1," +
                "\"amount\":200000.0000," +
                "\"schedual\":1," +
                "\"status\":1," +
                "\"statusDesp\":\"立即投资\"," +
                "\"tagName\":\"\"," +
                "\"extraRate\":0," +
                "\"detailUrl\":\"http%3A%2F%2Fqawap.sample.example%2Fproject%2Fdetail" +
                "%2F660.html%3Fplatform%3Dapp\"" +
                "}" +
                "]," +
                "\"count\":300" +
                "}";
        } else if (model == WebDomain.class) {
            // The third body without hrdUt; both p2b and monthly are percent-encoded base URLs
            // ending in an encoded slash (%2F).
            return "{" +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"p2b\":\"http%3A%2F%2Fqawap.sample.example%2F\"," +
                "\"monthly\":\"http%3A%2F%2Fqalicai.sample.example%2F\"" +
                "}";
        } else if (model == BindCard.class) {
            // The bank name key here is bankname in lower case, whereas BankList and MonthlyInvest
            // spell it bankName, so the key differs only in case between these bodies. bankCode
            // CIB, certNo, cardNo and cardBindId 9 are repeated unchanged in the MonthlyInvest
            // body.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_1\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"paychannelId\":2," +
                "\"bankCode\":\"CIB\"," +
                "\"bankname\":\"兴业银行\"," +
                "\"realName\":\"张三\"," +
                "\"certType\":\"00\"," +
                "\"certNo\":\"100000000000000001\"," +
                "\"cardNo\":\"100000000000000001\"," +
                "\"provinceCode\":\"140000\"," +
                "\"cityCode\":\"140100\"," +
                "\"openBankName\":\"王五\"," +
                "\"cardBindId\":9" +
                "}";
        } else if (model == UserPaychannelList.class) {
            // Channels appear with ids 2, 1, 3, so the list is not sorted by id. The third channel
            // has hasBind and hasOpen both 0 and no avlAmount key, so a parser sees that field as
            // absent rather than zero. The avlAmount values of channels 2 and 1 reappear in
            // TotalAsset as hrdAvl and pnrAvl.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_1\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"payChannelList\":[" +
                "{\"id\":2,\"name\":\"连连支付账户\",\"avlAmount\":1184792.64,\"hasBind\":1,\"hasOpen\":1}," +
                "{\"id\":1,\"name\":\"汇付天下账户\",\"avlAmount\":23893.60,\"hasBind\":1,\"hasOpen\":1}," +
                "{\"id\":3,\"name\":\"富友支付账户\",\"hasBind\":0,\"hasOpen\":0}" +
                "]" +
                "}";
        } else if (model == TotalAsset.class) {
            // The six parts add up exactly to assetTotal: 1184792.64 + 23893.60 + 122559.90 +
            // 16882.40 + 3199.68 + 545565.98 = 1896894.20. p2bTotal and monthlyTotal equal the
            // total fields of the P2bAsset and MonthlyAsset bodies. Changing any of these figures
            // breaks both agreements unless the matching values are adjusted too.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_1\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"assetTotal\":1896894.20," +
                "\"hrdAvl\":1184792.64," +
                "\"pnrAvl\":23893.60," +
                "\"hrdFreeze\":122559.90," +
                "\"pnrFreeze\":16882.40," +
                "\"p2bTotal\":3199.68," +
                "\"monthlyTotal\":545565.98," +
                "\"userName\":\"张三\"" +
                "}";
        } else if (model == UserEarn.class) {
            // totalEarn is the sum of the two per-product totals: 272.29 from P2bAsset plus
            // 5173.98 from MonthlyAsset gives 5446.27. todayEarn is 0.00 here and in both of those
            // bodies.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_1\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"todayEarn\":0.00," +
                "\"totalEarn\":5446.27" +
                "}";
        } else if (model == P2bAsset.class) {
            // total 3199.68 is the value TotalAsset reports as p2bTotal, and totalEarn 272.29 is
            // one of the two addends of the UserEarn totalEarn.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_1\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"total\":3199.68," +
                "\"todayEarn\":0.00," +
                "\"totalEarn\":272.29" +
                "}";
        } else if (model == MonthlyAsset.class) {
            // total 545565.98 matches the TotalAsset monthlyTotal, and totalEarn 5173.98 is the
            // other addend of the UserEarn totalEarn. apr, reward and bonus are all 0.00.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_1\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"total\":545565.98," +
                "\"todayEarn\":0.00," +
                "\"totalEarn\":5173.98," +
                "\"apr\":0.00," +
                "\"reward\":0.00," +
                "\"bonus\":0.00" +
                "}";
        } else if (model == RechargeApply.class) {
            // Most bodies use respCode 00000000, but this one carries 11111111 with respMsg
            // accepted, as do PayOpenApply, PayBindApply and MonthlyCardPayApply. Like them, it
            // adds an actionUrl and a flat params object of string values. risk_item is a JSON
            // object serialized into a string. In the Java source, each \\\" becomes the two
            // characters \" in the body, which a JSON parser turns into a plain quote, so
            // risk_item parses to one string rather than a nested object.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_2\"," +
                "\"respCode\":\"11111111\"," +
                "\"respMsg\":\"accepted\"," +
                "\"actionUrl\":\"https://yintong.com.cn/llpayh5/authpay.htm\"," +
                "\"params\":{" +
                "\"oid_partner\":\"OID_PARTNER_PLACEHOLDER\"," +
                "\"url_return\":\"http://qapay.sample.example/lianlian/appcallback.html\"," +
                "\"risk_item\":\"{\\\"frms_ware_category\\\":\\\"2009\\\"," +
                "\\\"user_info_dt_register\\\":\\\"20150930144356\\\"," +
                "\\\"user_info_full_name\\\":\\\"张三\\\"," +
                "\\\"user_info_id_no\\\":\\\"100000000000000001\\\"," +
                "\\\"user_info_id_type\\\":\\\"0\\\"," +
                "\\\"user_info_identify_state\\\":\\\"1\\\"," +
                "\\\"user_info_identify_type\\\":\\\"1\\\"," +
                "\\\"user_info_mercht_userno\\\":\\\"13\\\"}\"," +
                "\"sign\":\"7f9414cae70d9db529c7c59a714ba2e1\"," +
                "\"dt_order\":\"20160121122131\"," +
                "\"name_goods\":\"示例平台\"," +
                "\"notify_url\":\"http://qapay.sample.example/lianlian/appnotify.html\"," +
                "\"busi_partner\":\"101001\"," +
                "\"no_order\":\"08160121122100114947\"," +
                "\"id_no\":\"100000000000000001\"," +
                "\"card_no\":\"100000000000000001\"," +
                "\"user_id\":\"13\"," +
                "\"money_order\":\"0.01\"," +
                "\"id_type\":\"0\"," +
                "\"acct_name\":\"张三\"," +
                "\"sign_type\":\"MD5\"," +
                "\"info_order\":\"\"," +
                "\"valid_order\":\"30\"" +
                "}" +
                "}";
        } else if (model == PayOpenApply.class) {
            // The params keys use capitalised names, unlike the lower-case underscore keys in the
            // RechargeApply params. Every value is a JSON string, including numeric-looking ones
            // such as Version and UsrId.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_3\"," +
                "\"respCode\":\"11111111\"," +
                "\"respMsg\":\"accepted\"," +
                "\"actionUrl\":\"http://mertest.chinapnr.com/muser/publicRequests\"," +
                "\"params\":{" +
                "\"charset\":\"\"," +
                "\"MerCustId\":\"MER_CUST_ID_PLACEHOLDER\"," +
                "\"UsrName\":\"李四\"," +
                "\"UsrId\":\"10000000000\"," +
                "\"MerPriv\":\"22091||2\"," +
                "\"IdType\":\"00\"," +
                "\"UsrEmail\":\"\"," +
                "\"BgRetUrl\":\"http://qapay.sample.example/chinapnr/openAccountAsync.html\"," +
                "\"UsrMp\":\"10000000000\"," +
                "\"Version\":\"10\"," +
                "\"CmdId\":\"UserRegister\"," +
                "\"RetUrl\":\"http://qapay.sample.example/chinapnr/openAccountSync.html\"," +
                "\"ChkValue\":\"0D2AB06A0533D125DF5CC24494EC74E4548565D05AED171991A7D23B0F7AFC5E700BB598163B70B1CEC99BCC239BA40033FA94EC37445729A1A9F8BEB8904F0E7765C874137689107F04244AA7D8AA7C2445A0E9030D9E22AA48192DA44CB88973EEE002637D1A8ACAE9D950B26831623420BB1BB5901B91B3B8E0445130A1D5\"," +
                "\"IdNo\":\"100000000000000002\"" +
                "}" +
                "}";
        } else if (model == PayBindApply.class) {
            // This body is character for character the same as the PayOpenApply one, including
            // CmdId, so both model classes receive identical text. Editing one branch leaves the
            // other unchanged.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_3\"," +
                "\"respCode\":\"11111111\"," +
                "\"respMsg\":\"accepted\"," +
                "\"actionUrl\":\"http://mertest.chinapnr.com/muser/publicRequests\"," +
                "\"params\":{" +
                "\"charset\":\"\"," +
                "\"MerCustId\":\"MER_CUST_ID_PLACEHOLDER\"," +
                "\"UsrName\":\"李四\"," +
                "\"UsrId\":\"10000000000\"," +
                "\"MerPriv\":\"22091||2\"," +
                "\"IdType\":\"00\"," +
                "\"UsrEmail\":\"\"," +
                "\"BgRetUrl\":\"http://qapay.sample.example/chinapnr/openAccountAsync.html\"," +
                "\"UsrMp\":\"10000000000\"," +
                "\"Version\":\"10\"," +
                "\"CmdId\":\"UserRegister\"," +
                "\"RetUrl\":\"http://qapay.sample.example/chinapnr/openAccountSync.html\"," +
                "\"ChkValue\":\"0D2AB06A0533D125DF5CC24494EC74E4548565D05AED171991A7D23B0F7AFC5E700BB598163B70B1CEC99BCC239BA40033FA94EC37445729A1A9F8BEB8904F0E7765C874137689107F04244AA7D8AA7C2445A0E9030D9E22AA48192DA44CB88973EEE002637D1A8ACAE9D950B26831623420BB1BB5901B91B3B8E0445130A1D5\"," +
                "\"IdNo\":\"100000000000000002\"" +
                "}" +
                "}";
        } else if (model == WithdrawFeeRate.class) {
            // All four fee fields are integers: fee 2 and feeType 2, against serveFee 0 and
            // serveFeeType 1. paychannelId 1 is the id that UserPaychannelList gives its second
            // entry.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_3\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"paychannelId\":1," +
                "\"fee\":2," +
                "\"feeType\":2," +
                "\"serveFee\":0," +
                "\"serveFeeType\":1" +
                "}";
        } else if (model == P2bInvest.class) {
            // Written with a space after each colon, which JSON permits. rate is 0.1100, a
            // different magnitude from ProjectList rates such as 18.8000. specialpplList is an
            // empty array, so parsing yields an empty list rather than a missing field. couponVal
            // is 0 while couponRate is 0.0025.
            return "{" +
                "\"hrdUt\": \"USER_TOKEN_PLACEHOLDER_4\"," +
                "\"respCode\": \"00000000\"," +
                "\"respMsg\": \"success\"," +
                "\"name\": \"正常标\"," +
                "\"cbcode\": \"11555155565464\"," +
                "\"rate\": 0.1100," +
                "\"allowtime\": 2.0," +
                "\"allowtimetype\": 1," +
                "\"canInvestAmount\": 37400.0000," +
                "\"minInvestAmount\": 100.0000," +
                "\"specialpplList\": []," +
                "\"couponVal\": 0," +
                "\"couponRate\": 0.0025," +
                "\"extraRate\": 0" +
                "}";
        } else if (model == P2bInvestSubmit.class) {
            // Has a respCode but no respMsg, so a parsed result carries no message. The remaining
            // fields, billcode and interestStartDay, are both strings.
            return "{" +
                "\"hrdUt\": \"USER_TOKEN_PLACEHOLDER_4\"," +
                "\"respCode\": \"00000000\"," +
                "\"billcode\": \"ORDER160124052638556864\"," +
                "\"interestStartDay\": \"2016-01-24\"" +
                "}";
        } else if (model == MonthlyInvest.class) {
            // quickAcctAvl is 1183693.64, which is 1099.00 less than the channel 2 avlAmount of
            // 1184792.64 in UserPaychannelList. The card fields repeat those of BindCard, but
            // under the key bankName rather than bankname.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_5\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"canUseRewards\":0.00," +
                "\"quickAcctAvl\":1183693.64," +
                "\"bankCode\":\"CIB\"," +
                "\"bankName\":\"兴业银行\"," +
                "\"realName\":\"张三\"," +
                "\"certType\":\"00\"," +
                "\"certNo\":\"100000000000000001\"," +
                "\"cardNo\":\"100000000000000001\"," +
                "\"cardBindId\":9" +
                "}";
        } else if (model == MonthlyTransferIn.class) {
            // Adds only interestStartDay, as a date string, to the common hrdUt, respCode and
            // respMsg fields.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_5\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"," +
                "\"interestStartDay\":\"2016-01-24\"" +
                "}";
        } else if (model == MonthlyCardPayApply.class) {
            // Same structure as RechargeApply, with risk_item escaped the same way. Its params
            // also include req_url, whose value equals actionUrl, and info_order holds the string
            // 2. The sign value differs from the RechargeApply one even though sign_type is the
            // same.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_5\"," +
                "\"respCode\":\"11111111\"," +
                "\"respMsg\":\"accepted\"," +
                "\"actionUrl\":\"https://yintong.com.cn/llpayh5/authpay.htm\"," +
                "\"params\":{" +
                "\"oid_partner\":\"OID_PARTNER_PLACEHOLDER\"," +
                "\"risk_item\":\"{\\\"frms_ware_category\\\":\\\"2009\\\"," +
                "\\\"user_info_dt_register\\\":\\\"20150930144356\\\"," +
                "\\\"user_info_full_name\\\":\\\"张三\\\"," +
                "\\\"user_info_id_no\\\":\\\"100000000000000001\\\"," +
                "\\\"user_info_id_type\\\":\\\"0\\\"," +
                "\\\"user_info_identify_state\\\":\\\"1\\\"," +
                "\\\"user_info_identify_type\\\":\\\"1\\\"," +
                "\\\"user_info_mercht_userno\\\":\\\"13\\\"}\"," +
                "\"url_return\":\"http://qalicaipay.sample.example/authpay/responseAuthPaySycn\"," +
                "\"sign\":\"fda068f2b3b97cf10c9516db829d4e3f\"," +
                "\"dt_order\":\"20160124133724\"," +
                "\"req_url\":\"https://yintong.com.cn/llpayh5/authpay.htm\"," +
                "\"name_goods\":\"连锁酒店经营贷\"," +
                "\"notify_url\":\"http://qalicaipay.sample.example/authpay/responseAuthPay\"," +
                "\"busi_partner\":\"101001\"," +
                "\"no_order\":\"20160124013706002968\"," +
                "\"id_no\":\"100000000000000001\"," +
                "\"card_no\":\"100000000000000001\"," +
                "\"user_id\":\"13\"," +
                "\"money_order\":\"0.01\"," +
                "\"id_type\":\"0\"," +
                "\"acct_name\":\"张三\"," +
                "\"sign_type\":\"MD5\"," +
                "\"info_order\":\"2\"," +
                "\"valid_order\":\"30\"" +
                "}" +
                "}";
        } else if (model == MonthlyTransferOut.class) {
            // Carries only hrdUt, respCode and respMsg, with no payload fields.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_3\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"" +
                "}";
        } else if (model == MonthlyCanOutMoney.class) {
            // Identical text to the MonthlyTransferOut body, so both classes receive the same
            // three common fields and nothing else.
            return "{" +
                "\"hrdUt\":\"USER_TOKEN_PLACEHOLDER_3\"," +
                "\"respCode\":\"00000000\"," +
                "\"respMsg\":\"success\"" +
                "}";
        }
        // Reached for any class not listed above and for a null argument, so the caller gets null
        // rather than an empty JSON object.
        return null;
    }
}
