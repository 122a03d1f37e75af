/*
 * Wraps the home tab list in a BaseBean result; tabList has package access.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

/**
 * 首页Tab列表
 */
public class HomeTabs extends BaseBean{

    /**
     * 变量定义
     */
    ArrayList<HomeTab> tabList = new ArrayList<HomeTab>();

    /**
     * 构造函数
     */
    public HomeTabs() {
    }

    /**
     * 属性获取和设置
     */
    public ArrayList<HomeTab> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<HomeTab> tabList) {
        // Clears and refills the same list; a null argument leaves it empty.
        this.tabList.clear();
        if(tabList != null) {
            this.tabList.addAll(tabList);
        }
    }
    
}
