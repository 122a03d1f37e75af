/*
 * Requests the home-page product list and extracts it from the completed task. loadHomeProds sends
 * no parameters under tag PROD_LIST, and getUrl and getBeanClass resolve that tag to the product
 * endpoint and HomeProds. parseHomeProds returns the response only for that tag and null
 * otherwise.
 */
package com.lannolor.hrdapp.business.home.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.home.model.bean.HomeProds;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

/**
 * 首页产品列表控件Model
 */
public class HomeProdsModel extends BaseModel {
    private final static int PROD_LIST = 1;

    /**
     * 获取首页展示产品
     */
    public void loadHomeProds() {
        requestDataByParamWithID(null, PROD_LIST);
    }

    /**
     * 解析首页展示产品
     */
    public HomeProds parseHomeProds(Object obj) {
        HttpTask task = (HttpTask)obj;
        if(task.getRequestTag() != PROD_LIST) {
            return null;
        }
        return (HomeProds)task.getResponse();
    }

    /**
     * 请求地址
     */
    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case PROD_LIST:
                return ApiConfig.apiGetHomeProds;
        }
        // An unrecognized tag gets an empty URL here and Object.class in getBeanClass.
        return "";
    }
    
    /**
     * 获取结果对象类
     */
    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case PROD_LIST:
                return HomeProds.class;
        }
        return Object.class;
    }
    
}
