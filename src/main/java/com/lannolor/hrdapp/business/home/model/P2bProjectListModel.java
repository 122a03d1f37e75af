/*
 * Pages through the project list ten items at a time and keeps the page position between calls.
 * refresh restarts at page 1 under tag P2B_PROJECT_FIRST, and loadNextPage advances under
 * P2B_PROJECT_NEXT; both send currentPage to the same endpoint. Paging depends on the caller
 * passing a response's total to setTotalItems, because pageCount starts at 1 and nothing else
 * changes it.
 */
package com.lannolor.hrdapp.business.home.model;

import com.lannolor.hrdapp.common.app.ApiConfig;

import com.lannolor.hrdapp.business.home.model.bean.P2bProjectList;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.model.BaseModel;

import java.util.HashMap;

/**
 * 首页产品列表控件Model
 */
public class P2bProjectListModel extends BaseModel {
    private static final int P2B_PROJECT_FIRST = 1;
    private static final int P2B_PROJECT_NEXT = 2;

    private int currentPage = 1;            //当前页码
    /**
     * Stays 1 until setTotalItems runs, so before that loadNextPage does nothing.
     */
    private int pageCount = 1;              //总页数

    /**
     * 请求某一页的数据
     */
    private void requestPage(int requestID) {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("currentPage", currentPage);
        requestDataByParamWithID(paramMap, requestID);
    }
    
    /**
     * 解析标的列表
     */
    public P2bProjectList parseP2bProjectList(Object obj) {
        HttpTask task = (HttpTask)obj;
        if(task.getRequestTag() != P2B_PROJECT_FIRST && task.getRequestTag() != P2B_PROJECT_NEXT) {
            return null;
        }
        return (P2bProjectList)task.getResponse();
    }

    /**
     * 请求地址
     */
    @Override
    protected String getUrl(int requestTag) {
        switch (requestTag) {
            case P2B_PROJECT_FIRST:
            case P2B_PROJECT_NEXT:
                return ApiConfig.apiGetP2bProjectList;
        }
        return "";
    }
    
    /**
     * 获取结果对象类
     */
    @Override
    protected Class getBeanClass(int requestTag) {
        switch (requestTag) {
            case P2B_PROJECT_FIRST:
            case P2B_PROJECT_NEXT:
                return P2bProjectList.class;
        }
        return Object.class;
    }

    /**
     * 首次刷新
     */
    public void refresh() {
        currentPage = 1;        //重置页码
        // pageCount is kept, so a shorter refreshed list only limits paging after setTotalItems is
        // called again.
        requestPage(P2B_PROJECT_FIRST);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        if(currentPage < pageCount) {
            // The page number is advanced before the request is built, so the request carries the
            // new page.
            currentPage++;
            requestPage(P2B_PROJECT_NEXT);
        }
    }
    
    /**
     * 设置总数
     */
    public void setTotalItems(int totalItems) {
        //每页10项，不足一页的部分算作一页
        pageCount = (totalItems / 10) + ((totalItems % 10) > 0 ? 1 : 0);
    }

    /**
     * 返回当前是否为首页
     */
    public boolean isFirstPage() {
        return (currentPage == 1);
    }

    /**
     * 是否还有下一页
     */
    public boolean hasNextPage() {
        // setTotalItems(25) gives pageCount 3 (two full pages plus one partial), so this is true
        // on pages 1 and 2. Zero items gives pageCount 0, which makes this false even on page 1.
        return (currentPage < pageCount);
    }
    
}
