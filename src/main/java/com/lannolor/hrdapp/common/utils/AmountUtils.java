package com.lannolor.hrdapp.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AmountUtils {
    /**
     * 格式成元
     * @param amount
     * @return
     */
    public static String formatYuan(String amount) {
        return formatTrimmed(amount, RoundingMode.HALF_DOWN);
    }

    /**
     * 格式化金额为(##,###,###,##0.00)格式，保留两位小数
     */
    public static String formatAmount(String amount) {
        return round(amount, RoundingMode.HALF_DOWN);
    }

    /**
     * 格式化金额为(##,###,###,##0.00)格式，按指定方式舍入，保留两位小数
     */
    public static String round(String amount, RoundingMode roundingMode) {
        // Groups thousands and prints exactly two decimals, so 1234567.891 becomes "1,234,567.89"
        // and 5 becomes "5.00".
        DecimalFormat df = new DecimalFormat("##,###,###,##0.00");
        df.setRoundingMode(roundingMode);
        return df.format(NumberUtils.toDouble(amount));
    }

    /**
     * 格式化金额为(##,###,###,##0.00)格式，按指定方式舍入
     *
     * @param amount
     * @param roundingMode
     * @return String
     */
    public static String formatTrimmed(String amount, RoundingMode roundingMode) {
        double a = NumberUtils.toDouble(amount);
        DecimalFormat df = new DecimalFormat("##,###,###,##0.00");
        df.setRoundingMode(roundingMode);
        String b = df.format(a);
        // Differs from round only in passing the formatted text through
        // StringUtils.stripTrailingZeros.
        return StringUtils.stripTrailingZeros(b);
    }

    /**
     * 判断金额1是否小于金额2
     * @param amount1
     * @param amount2
     * @return
     */
    public static boolean isLessThan(String amount1, String amount2) {
        double a1 = NumberUtils.toDouble(amount1);
        double a2 = NumberUtils.toDouble(amount2);
        // This pattern has no grouping, so the text holds only a sign, digits and two decimals.
        // The difference is rounded to cents before its sign is read.
        DecimalFormat df = new DecimalFormat("##########0.00");
        String b = df.format(a1 - a2);
        return b.startsWith("-");
    }

    /**
     * 判断金额1是否小于或等于金额2
     * @param amount1
     * @param amount2
     * @return
     */
    public static boolean isLessOrEqual(String amount1, String amount2) {
        double a1 = NumberUtils.toDouble(amount1);
        double a2 = NumberUtils.toDouble(amount2);
        DecimalFormat df = new DecimalFormat("##########0.00");
        String b = df.format(a1 - a2);
        // Equality means the difference formats as exactly "0.00". For example, "10.001" against
        // "10" gives 0.001, which prints as "0.00".
        return b.startsWith("-") || b.equals("0.00");
    }
}
