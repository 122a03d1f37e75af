/*
 * Percent-decodes text as UTF-8 and maps null to an empty string.
 */
package com.lannolor.hrdapp.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 服务器下发的URL是百分号编码的，这里解码
 */
public class TextCodec {

    private TextCodec() {
    }

    public static String decode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLDecoder also turns "+" into a space, so "a%20b+c" gives "a b c".
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
