/*
 * Loads the internet-finance account summary: requestP2bAsset sends no parameters under P2B_ASSET,
 * getUrl maps that tag to apiGetP2bAsset and getBeanClass to P2bAsset, and parseP2bAsset unwraps
 * the bean.
 */
package com.lannolor.hrdapp.business.my.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.my.model.bean.P2bAsset;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

/**
 * 个人中心-我的-账户资金首页-互联网金融账户
 */
public class P2bAssetModel extends BaseModel {
    public static final int P2B_ASSET     = 1;

    /**
     * result must be an HttpTask; any tag other than P2B_ASSET yields null.
     */
    public P2bAsset parseP2bAsset(Object result){
        HttpTask task = (HttpTask) result;
        P2bAsset bean = null;

        if (task.getRequestTag() == P2B_ASSET) {
            bean = (P2bAsset)task.getResponse();
        }

        return bean;
    }

    /**
     * An unknown tag gets an empty address instead of an exception.
     */
    @Override
    protected String getUrl(int requestTag) {

        String address = "";

        switch (requestTag) {
            case P2B_ASSET:
                address = ApiConfig.apiGetP2bAsset;
                break;
        }

        return address;
    }

    public void requestP2bAsset () {
        requestDataByParamWithID(null, P2B_ASSET);
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case P2B_ASSET:
                cls = P2bAsset.class;
                break;
        }
        return cls;
    }
}
