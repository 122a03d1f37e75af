/*
 * Fetches banner lists for two screens from one endpoint and returns the parsed result.
 * loadBanners and loadStaticBanners each send a different "type" value under their own request
 * tag. getUrl and getBeanClass map either tag to the banner endpoint and the Banners class, and
 * parseBanners casts the finished HttpTask's response. The tag is the key shared by all four
 * methods, so a new banner kind needs a constant, a case in both switches and the check in
 * parseBanners.
 */
package com.lannolor.hrdapp.business.home.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.home.model.bean.Banners;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

import java.util.HashMap;

/**
 * 首页轮播控件Model
 */
public class BannerModel extends BaseModel {
    private final static int BANNER_HOME = 1;
    private final static int BANNER_STATIC = 2;
    
    /**
     * 获取首页需要展示的图片
     */
    public void loadBanners() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type", 2);
        requestDataByParamWithID(paramMap, BANNER_HOME);
    }

    /**
     * 获取Banners
     */
    public Banners parseBanners(Object obj) {
        HttpTask task = (HttpTask)obj;
        // A task with any other tag yields null instead of a failed cast, so callers must
        // null-check the result.
        if(task.getRequestTag() != BANNER_HOME && task.getRequestTag() != BANNER_STATIC) {
            return null;
        }
        return (Banners)task.getResponse();
    }

    /**
     * 请求地址
     */
    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case BANNER_HOME:
            case BANNER_STATIC:
                return ApiConfig.apiGetBanners;
        }
        return "";
    }
    
    /**
     * 获取Banner结果对象类
     */
    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case BANNER_HOME:
            case BANNER_STATIC:
                return Banners.class;
        }
        return Object.class;
    }

    /**
     * 获取列表页Banner
     */
    public void loadStaticBanners() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("type", 3);
        requestDataByParamWithID(paramMap, BANNER_STATIC);
    }
    
}
