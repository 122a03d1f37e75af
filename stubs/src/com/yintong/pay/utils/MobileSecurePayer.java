/*
 * Plain stand-in for the LianLian payment SDK (a billing service, not rebuilt here). It takes no
 * payment: every pay() answers unpaid (ret_code 1006) on the caller's handler, unless a test's own
 * call to setPaidForTest(true) has made it answer paid (ret_code 0000). Nothing else sets it.
 */
package com.yintong.pay.utils;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONObject;

public class MobileSecurePayer {

    private static boolean paid = false;

    /** Only tests call this. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public boolean pay(String order, Handler handler, int what, Activity activity, boolean testMode) {
        String result;
        try {
            JSONObject json = new JSONObject();
            json.put("ret_code", paid ? "0000" : "1006");
            json.put("ret_msg", paid ? "交易成功" : "用户取消支付");
            json.put("result_pay", paid ? "SUCCESS" : "");
            result = json.toString();
        } catch (Exception e) {
            return false;
        }
        handler.sendMessage(handler.obtainMessage(what, result));
        return true;
    }
}
