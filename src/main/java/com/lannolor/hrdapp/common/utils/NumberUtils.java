/*
 * Lenient number parsing in which bad input becomes 0 instead of an exception.
 */
package com.lannolor.hrdapp.common.utils;

/**
 * 数字解析的工具类
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * 解析金额或利率，忽略千分位；null、空串和无法解析的文本为0
     */
    public static double toDouble(String s) {
        if (StringUtils.isEmpty(s)) {
            return 0;
        }
        try {
            // Example: " 1,234.5 " becomes 1234.5.
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
