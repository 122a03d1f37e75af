package com.lannolor.hrdapp.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.lannolor.hrdapp.business.home.model.bean.Project;
import com.lannolor.hrdapp.business.my.model.bean.WithdrawFeeRate;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串、金额文本、脱敏和利率收益计算的工具类
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null 和空串都算空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 去掉首尾空白和末尾的"/"，用于拼接以"/"开头的页面路径
     */
    public static String normalize(String s) {
        if (s == null) {
            return "";
        }
        s = s.trim();
        // A loop, so repeated slashes all go: "a//" gives "a".
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 去掉小数部分末尾的0和多余的小数点，如"1,234.50"为"1,234.5"，"100.00"为"100"
     */
    public static String stripTrailingZeros(String s) {
        // Without a dot, trailing zeros belong to the integer part and must stay, as in "100".
        if (s == null || s.indexOf('.') < 0) {
            return s;
        }
        while (s.endsWith("0")) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith(".")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 只保留数字和第一个小数点，小数最多两位，第二个小数点起舍去，如"1,2a3.456"为"123.45"；结果不长于输入
     */
    public static String normalizeAmount(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Position of the dot within the result, or -1 until a dot is seen.
        int dot = -1;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A second dot ends the scan and drops everything after it, digits included.
            if (c == '.' && dot >= 0) {
                break;
            } else if (c == '.') {
                dot = sb.length();
                sb.append(c);
            } else if (c >= '0' && c <= '9' && (dot < 0 || sb.length() - dot <= 2)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 金额格式化为两位小数，不带千分位，如"1234.5"为"1234.50"
     */
    public static String formatAmount(String amount) {
        // The amount must be numeric text; HALF_UP turns "2.345" into "2.35".
        return new BigDecimal(amount.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额输入框的过滤器：只能输入数字和一个小数点，小数最多两位
     */
    public static InputFilter amountInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit: the kept prefix, then the
                // inserted text, then the kept suffix.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Only edits that normalizeAmount leaves unchanged are accepted, so typing and
                // pasting follow the same rules. Null keeps the change and "" rejects it; typing a
                // third decimal in "1.23" is rejected.
                if (normalizeAmount(result).equals(result)) {
                    return null;
                }
                return "";
            }
        };
    }

    /**
     * 姓名脱敏：只显示最后一个字，如"张三丰"为"**丰"
     */
    public static String formatName(String name) {
        if (isEmpty(name)) {
            return "";
        }
        return mask(name, 0, 1);
    }

    /**
     * 卡号脱敏：只显示末四位，如"6222021234567890"为"************7890"
     */
    public static String formatCardNo(String cardNo) {
        if (isEmpty(cardNo)) {
            return "";
        }
        return mask(cardNo, 0, 4);
    }

    /**
     * 证件号脱敏：显示前三位和末四位
     */
    public static String formatIdCard(String idCard) {
        if (isEmpty(idCard)) {
            return "";
        }
        return mask(idCard, 3, 4);
    }

    private static String mask(String s, int head, int tail) {
        // When the text is too short to show both ends, only the tail is shown, and at least one
        // character is always masked. A 7-character ID gives "***" followed by its last four, and
        // a single character gives "*".
        if (s.length() <= head + tail) {
            head = 0;
            tail = Math.min(tail, s.length() - 1);
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    /**
     * 小数利率转成百分数，如"0.1100"为"11"
     */
    public static String formatPercent(String rate) {
        // Rounds the percentage to two places, then drops trailing zeros: "0.0875" gives "8.75".
        return new BigDecimal(NumberUtils.toDouble(rate)).multiply(new BigDecimal(100))
                .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 预期收益 = 金额 × 期间利率，两位小数，不带千分位
     */
    public static String formatIncome(double rate, String amount) {
        // Example: an amount of 10000 at a period rate of 0.01 gives "100.00".
        return new BigDecimal(NumberUtils.toDouble(amount) * rate).setScale(2, RoundingMode.HALF_DOWN).toPlainString();
    }

    /**
     * 年利率换算成投资期限内的利率：按年乘年数，按月乘月数/12，按天乘天数/365
     */
    public static double calcPeriodRate(double rate, int allowtime, int allowtimetype) {
        // Example: 0.12 for 3 months gives 0.12 × 3 / 12 = 0.03. Any type other than year or month
        // is treated as days.
        switch (allowtimetype) {
            case Project.FINANCE_LIMIT_YEAR:
                return rate * allowtime;
            case Project.FINANCE_LIMIT_MONTH:
                return rate * allowtime / 12;
            default:
                return rate * allowtime / 365;
        }
    }

    /**
     * 投资期限的文字，如"3个月"
     */
    public static String formatPeriod(int allowtimetype, int allowtime) {
        // Any type other than year or month reads as days.
        switch (allowtimetype) {
            case Project.FINANCE_LIMIT_YEAR:
                return allowtime + "年";
            case Project.FINANCE_LIMIT_MONTH:
                return allowtime + "个月";
            default:
                return allowtime + "天";
        }
    }

    /**
     * 提现到账金额 = 金额 - 手续费 - 服务费；费用按比率或固定金额计算，费率未到时为金额本身
     */
    public static String calculateIncome(WithdrawFeeRate feeRate, String amount) {
        double a = NumberUtils.toDouble(amount);
        double income = a;
        if (feeRate != null) {
            // Both fees are computed on the gross amount and subtracted together. Example: 1000
            // with a 0.001 rate fee and a fixed 2 service fee gives 1000 − 1 − 2 = 997.
            income -= fee(feeRate.getFeeType(), feeRate.getFee(), a) + fee(feeRate.getServeFeeType(), feeRate.getServeFee(), a);
        }
        // The result never goes below 0 when fees exceed the amount; String.valueOf gives double
        // text such as "997.0".
        return String.valueOf(Math.max(income, 0));
    }

    private static double fee(int type, String fee, double amount) {
        // A rate type multiplies the fee by the amount; any other type takes the fee as a fixed
        // sum.
        return type == WithdrawFeeRate.FEE_TYPE_RATE ? NumberUtils.toDouble(fee) * amount : NumberUtils.toDouble(fee);
    }
}
