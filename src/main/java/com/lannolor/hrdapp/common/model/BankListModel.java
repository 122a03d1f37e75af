/*
 * Fetches the bank list for one pay channel. loadBankList sends request tag 1 with the channel id,
 * and BaseModel builds the call from getUrl and getBeanClass. An observer then passes the object
 * it is notified with to parseBankList, which returns the typed list and keeps it in a field.
 */
package com.lannolor.hrdapp.common.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.bean.BankList;

import java.util.HashMap;

public class BankListModel extends BaseModel {
    private BankList bankList = null;

    public BankListModel() {

    }

    /**
     * Casts the notified object to HttpTask, so any other type throws ClassCastException. A task
     * tagged other than 1 yields null and leaves the stored list unchanged.
     */
    public BankList parseBankList(Object response) {
        HttpTask task = (HttpTask) response;
        if (task.getRequestTag() == 1) {
            bankList = (BankList) task.getResponse();
            return bankList;
        }
        return null;
    }

    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case 1:
                return ApiConfig.apiGetBankList;
            default:
                break;
        }
        return "";
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case 1:
                return BankList.class;
            default:
                break;
        }
        return Object.class;
    }

    public void loadBankList(int payChannelId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("paychannelId", payChannelId);
        requestDataByParamWithID(map, 1);
    }
}
