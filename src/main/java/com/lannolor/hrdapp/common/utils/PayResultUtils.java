/*
 * Starts payments and interprets their result strings. pay hands the request to MobileSecurePayer
 * only for the PAY_CHANNEL_LIANLIAN channel and does nothing for other types. handlePayResult
 * parses the JSON result and shows a message dialog for outcomes other than success.
 */
package com.lannolor.hrdapp.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.yintong.pay.utils.BaseHelper;
import com.yintong.pay.utils.MobileSecurePayer;

import org.json.JSONObject;

/**
 * 支付结果的工具类
 */
public class PayResultUtils {

    /**
     * 按支付类型发起支付
     *
     * @param activity
     */
    public static void pay(int payType, String request, Activity activity, Handler parent, int flag) {
        switch (payType) {
            case Paychannel.PAY_CHANNEL_LIANLIAN:
                MobileSecurePayer msp = new MobileSecurePayer();
                msp.pay(request, parent, flag, activity, false);
                break;
            default:
                break;
        }
    }

    /**
     * 处理支付结果
     * @param context
     * @param resultString
     * @return
     */
    public static boolean handlePayResult(Context context, String resultString) {
        boolean sucFlag = false;
        JSONObject jsonObject = BaseHelper.string2JSON(resultString);
        String retCode = jsonObject.optString("ret_code");
        String retMsg = jsonObject.optString("ret_msg");
        String resultPay = jsonObject.optString("result_pay");
        // Only ret_code "0000" returns true. For "2008", ret_msg is shown only when result_pay is
        // PROCESSING (ignoring case), and nothing is shown otherwise. Any other code, including a
        // missing one, shows ret_msg.
        if ("0000".equals(retCode)) {// 支付成功
            sucFlag = true;
        }else if ("2008".equals(retCode)){
            if("PROCESSING".equalsIgnoreCase(resultPay)){
                // With null listeners, the button shown just closes the dialog.
                DialogUtils.showAlert(context, ResourceUtils.getString(R.string.alert_title),jsonObject.optString("ret_msg"), null, null);
            }
        } else {// 其他信息
            DialogUtils.showAlert(context, ResourceUtils.getString(R.string.alert_title),
                    retMsg, null, null);
        }

        return sucFlag;
    }
}
