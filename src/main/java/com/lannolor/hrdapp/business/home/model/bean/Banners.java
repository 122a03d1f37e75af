/*
 * Carries a banner list plus a count that is stored as given, not taken from the list size.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.util.ArrayList;

/**
 * Banner列表返回结果
 */
public class Banners extends BaseBean {

    private ArrayList<Banner> banners = new ArrayList<Banner>();
    private int count = 0;

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public int getCount() {
        return count;
    }

    public void setBanners(ArrayList<Banner> banners) {
        // Copies into the existing list, so the argument must be non-null.
        this.banners.clear();
        this.banners.addAll(banners);
    }

    public void setCount(int count) {
        this.count = count;
    }

}
