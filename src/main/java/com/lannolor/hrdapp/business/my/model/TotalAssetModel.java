/*
 * Holds the process-wide login token together with the total-asset request. getInstance returns a
 * single shared instance, so the token, the secondary token and the listener list are seen by
 * every caller. obtainToken either returns the current token or opens the login page and registers
 * a listener, and setToken later stores the new token and calls every registered listener.
 * requestTotalAsset and parseTotalAsset use TOTAL_ASSET, mapped to apiGetTotalAsset and
 * TotalAsset.
 */
package com.lannolor.hrdapp.business.my.model;

import android.content.Context;

import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.model.bean.TotalAsset;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.ArrayList;

/**
 * 个人中心-我的-账户资金首页
 */
public class TotalAssetModel extends BaseModel {
    public static final int TOTAL_ASSET     = 1;

    private String token = null;
    //第二次获取的token
    private String secondaryToken = null;
    /**
     * Listeners stay registered until removeListener is called; they are notified in insertion
     * order, and a listener added twice is called twice.
     */
    private ArrayList<TokenListener> listeners = new ArrayList<>();

    public interface TokenListener {
        public void onTokenChanged(String token);
    }

    /**
     * The holder class is loaded only on the first getInstance call, which is when the instance is
     * created.
     */
    private static class SingletonHolder {
        public static TotalAssetModel INSTANCE = new TotalAssetModel();
    }

    private TotalAssetModel() {
        super();
    }

    public static TotalAssetModel getInstance () {
        return SingletonHolder.INSTANCE;
    }

    public TotalAsset parseTotalAsset(Object result){
        HttpTask task = (HttpTask) result;
        TotalAsset bean = null;

        if (task.getRequestTag() == TOTAL_ASSET) {
            bean = (TotalAsset)task.getResponse();
        }

        return bean;
    }

    @Override
    protected String getUrl(int requestTag) {
        String address = "";

        switch (requestTag) {
            case TOTAL_ASSET:
                address = ApiConfig.apiGetTotalAsset;
                break;
        }

        return address;
    }

    /**
     *
     * @param context 如果参数为null直接返回，不会加载页面
     * @return 返回当前token；如果当前没有token，会加载登录页面，获取token后会通过TokenListener通知
     */
    public String obtainToken(Context context, TokenListener listener) {
        // In this early return the listener is never registered, so a caller that passes a null
        // context gets no later notification.
        if (!StringUtils.isEmpty(token) || null == context)
            return token;

        H5Helper.loadUrl(context, ApiConfig.login());
        // The listener is added after the login page is opened, and the call still returns the
        // current empty token; the real value arrives later through onTokenChanged.
        addListener(listener);
        return token;
    }

    public void requestTotalAsset () {
        requestDataByParamWithID(null, TOTAL_ASSET);
    }

    public void addListener(TokenListener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    /**
     * 保存登录后得到的token，并通知所有TokenListener
     */
    public void setToken(String token) {
        this.token = token;
        for (TokenListener listener : listeners) {
            listener.onTokenChanged(token);
        }
    }

    public void setSecondaryToken(String secondaryToken) {
        this.secondaryToken = secondaryToken;
        for (TokenListener listener : listeners) {
            listener.onTokenChanged(token);
        }
    }

    public void removeListener(TokenListener listener) {
        if (null != listener) {
            listeners.remove(listener);
        }
    }

    @Override
    protected Class getBeanClass(int requestTag) {
        Class cls = Object.class;

        switch (requestTag) {
            case TOTAL_ASSET:
                cls = TotalAsset.class;
                break;
        }
        return cls;
    }
}
