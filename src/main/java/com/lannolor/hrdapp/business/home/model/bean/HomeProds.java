/*
 * Wraps the home product list in a BaseBean result.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

/**
 * 首页展示产品列表
 */
public class HomeProds extends BaseBean{

    /**
     * 变量定义
     */
    private ArrayList<HomeProd> prodList = new ArrayList<HomeProd>();

    /**
     * 构造函数
     */
    public HomeProds() {
    }

    /**
     * 属性获取和设置
     */
    public ArrayList<HomeProd> getProdList() {
        return prodList;
    }

    public void setProdList(ArrayList<HomeProd> prodList) {
        // The list object is reused: it is cleared and refilled, and null leaves it empty, so
        // getProdList never returns null.
        this.prodList.clear();
        if(prodList != null) {
            this.prodList.addAll(prodList);
        }
    }
    
}
