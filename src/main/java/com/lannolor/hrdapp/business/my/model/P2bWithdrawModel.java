/*
 * Submits an account withdrawal with error toasts off. requestP2bWithdraw builds a map whose keys
 * depend on the pay channel and sends it under P2B_WITHDRAW. getUrl maps that tag to
 * apiP2bWithdraw and getBeanClass to RechargeApply, so the reply is read through
 * parseRechargeApply as the same bean type the recharge model uses.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.RechargeApply;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.HashMap;

/**
 * 个人中心-我的-账户资金提现
 */
public class P2bWithdrawModel extends BaseModel {
    public static final int P2B_WITHDRAW     = 1;

    /**
     * Error toasts are disabled for every instance before any request is made.
     */
    public P2bWithdrawModel(){
        super();
        setShowErrorToast(false);
    }

    /**
     * Returns null when the task carries a tag other than P2B_WITHDRAW.
     */
    public RechargeApply parseRechargeApply(Object result){
        HttpTask task = (HttpTask) result;
        RechargeApply bean = null;

        if (task.getRequestTag() == P2B_WITHDRAW) {
            bean = (RechargeApply)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case P2B_WITHDRAW:
                address = ApiConfig.apiP2bWithdraw;
                break;
        }

        return address;
    }

    /**
     * paychannelId, amount and requestId are always sent. For any channel other than
     * PAY_CHANNEL_LIANLIAN the five security and bank fields are dropped, so passing them has no
     * effect; for that channel they are put even when null, giving up to nine keys.
     */
    public void requestP2bWithdraw (int paychannelId, String amount, String cardBindId,
                                    String password, String valiCode, String provinceCode,
                                    String cityCode, String openBankName, String requestId) {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("paychannelId", paychannelId);
        paramsMap.put("amount", amount);
        if(!StringUtils.isEmpty(cardBindId)){
            //有cardBindId时传入
            paramsMap.put("cardBindId", cardBindId);
        }
        if(paychannelId == Paychannel.PAY_CHANNEL_LIANLIAN){
            //支付渠道为2时，传入password、valiCode、provinceCode、cityCode、openBankName
            paramsMap.put("password", password);
            paramsMap.put("valiCode", valiCode);
            paramsMap.put("provinceCode", provinceCode);
            paramsMap.put("cityCode", cityCode);
            paramsMap.put("openBankName", openBankName);
        }

        paramsMap.put("requestId", requestId);
        requestDataByParamWithID(paramsMap, P2B_WITHDRAW);
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case P2B_WITHDRAW:
                cls = RechargeApply.class;
                break;
        }
        return cls;
    }
}
