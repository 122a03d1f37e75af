/*
 * Stand-in for the LianLian payment SDK's helper (a billing service, not rebuilt here): parses a
 * payment result string into a JSONObject, an empty one when it is not JSON.
 */
package com.yintong.pay.utils;

import org.json.JSONObject;

public class BaseHelper {

    public static JSONObject string2JSON(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
