/*
 * Asks the server to send a phone verification code of the given SMS type. The reply is read as a
 * plain BaseBean, so observers use fetchBaseBean for its code and message.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import java.util.HashMap;

public class PhoneCodeModel extends BaseModel {
    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case 1:
                return ApiConfig.apiSendPhoneCode;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case 1:
                return BaseBean.class;
            default:
                break;
        }
        return Object.class;
    }

    public void requestPhoneCode(String smsType) {
        HashMap<String, Object> map = new HashMap<>();
        // smsType goes into the map as given, including null.
        map.put("smsType", smsType);
        requestDataByParamWithID(map, 1);
    }
}
