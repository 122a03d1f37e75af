/*
 * Describes one home-page product entry: an image address, a link, and two plain text fields for
 * action and event.
 */
package com.lannolor.hrdapp.business.home.model.bean;

import java.net.URLDecoder;

/**
 * 首页展示产品
 */
public class HomeProd {

    /**
     * 变量定义
     */
    private String imageUrl = "";
    private String action = "";
    private String event = "";
    private String linkUrl = "";

    /**
     * 构造函数
     */
    public HomeProd() {
    }

    /**
     * 属性获取和设置
     */
    public String getAction() {
        return action;
    }

    public String getEvent() {
        return event;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setImageUrl(String imageUrl) {
        // URLDecoder turns %XX escapes and '+' into characters, so "a%2Fb+c" becomes "a/b c". A
        // null argument throws, and setLinkUrl below behaves the same way.
        this.imageUrl = URLDecoder.decode(imageUrl);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = URLDecoder.decode(linkUrl);
    }
    
}
