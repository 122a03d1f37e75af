/*
 * Holds one banner's image address and link, passing each value through TextCodec.decode as it is
 * set.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import com.lannolor.hrdapp.common.utils.TextCodec;

/**
 * Banner数据对象
 */
public class Banner {

    /**
     * 变量定义
     */
    private String bannerUrl = "";
    private String linkUrl = "";

    /**
     * 构造函数
     */
    public Banner() {
    }

    public Banner(String bannerUrl, String linkUrl) {
        // The constructor goes through the setters, so its arguments are decoded the same way.
        this.setBannerUrl(bannerUrl);
        this.setLinkUrl(linkUrl);
    }

    /**
     * 属性存取 
     */
    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = TextCodec.decode(bannerUrl);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = TextCodec.decode(linkUrl);
    }
    
}
