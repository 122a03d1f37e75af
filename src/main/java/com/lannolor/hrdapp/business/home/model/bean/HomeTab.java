package com.lannolor.hrdapp.business.home.model.bean;

/**
 * 首页入口Tab，与首页产品同样带图片和点击动作，点击时按产品处理
 */
public class HomeTab extends HomeProd {
}
