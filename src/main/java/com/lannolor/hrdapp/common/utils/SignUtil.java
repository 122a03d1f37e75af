/*
 * Builds request signatures. generateSign takes every key except appInfo in sorted order, joins
 * each with its value, appends the signkey entry and returns the upper-case MD5 of that text,
 * computed by md5.
 */
package com.lannolor.hrdapp.common.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SignUtil {

    /**
     * 计算字符串的MD5，返回小写十六进制，失败时返回空串
     */
    public static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            digest = md5.digest(str.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // create a hex string
        StringBuilder hexString = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Bytes below 0x10 get a leading zero so each byte yields two hex digits; for example,
            // 0x0a becomes "0a" rather than "a".
            if ((b & 0xff) < 0x10) {
                hexString.append("0");
            }

            hexString.append(Integer.toHexString((0xFF & b)));
        }

        return hexString.toString();
    }

    /**
     * 数据签名
     *
     * @param data
     */
    public static String generateSign(HashMap<String, Object> data) {
        final String SignKey = "YOUR_SIGN_KEY";

        ArrayList<String> list = new ArrayList<String>();

        // 过滤appInfo字段
        for (String key : data.keySet()) {
            if (!key.equals("appInfo")) {
                list.add(key);
            }
        }

        // Sorted in natural String order, so upper-case keys come before lower-case ones. For
        // example, {b=2, a=1} joins as "a=1&b=2&" before the signkey entry.
        Collections.sort(list);

        // 拼接数据
        StringBuffer data_str = new StringBuffer();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            String key = list.get(i);
            // Values are joined as text, so a null value appears as "null".
            data_str.append(key + "=" + data.get(key) + "&");
        }
        data_str.append("signkey=" + SignKey);

        // MD5生成
        String s = md5(data_str.toString()).toUpperCase();

        return s;
    }

}
