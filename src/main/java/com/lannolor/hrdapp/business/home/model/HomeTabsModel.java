/*
 * Loads the home tab list with one parameterless request tagged TABS and returns it as HomeTabs.
 * getUrl and getBeanClass both switch on that same tag. parseHomeTabs returns null for a task with
 * any other tag, so the caller needs a null check.
 */
package com.lannolor.hrdapp.business.home.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.home.model.bean.HomeTabs;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

/**
 * 首页Tab切换Model
 */
public class HomeTabsModel extends BaseModel {
    private final static int TABS = 1;

    /**
     * 获取Tabs
     */
    public void loadHomeTabs() {
        requestDataByParamWithID(null, TABS);
    }

    /**
     * 解析Tabs
     */
    public HomeTabs parseHomeTabs(Object obj) {
        HttpTask task = (HttpTask)obj;
        if(task.getRequestTag() != TABS) {
            return null;
        }
        return (HomeTabs)task.getResponse();
    }

    /**
     * 请求地址
     */
    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case TABS:
                return ApiConfig.apiGetHomeTabs;
        }
        // Any other tag falls through to an empty URL.
        return "";
    }
    
    /**
     * 获取结果对象类
     */
    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case TABS:
                return HomeTabs.class;
        }
        return Object.class;
    }
    
}
