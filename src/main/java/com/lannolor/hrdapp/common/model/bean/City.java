/*
 * Holds a city's name and code, plus a selection flag that starts false.
 */
package com.lannolor.hrdapp.common.model.bean;

/**
 * 城市，来自本地数据库 hrd.db 的 district 表
 */
public class City {
    private String name;
    private String id;
    private boolean isSelected = false;

    public City(String name, String code) {
        this.name = name;
        // The code argument is kept as the id and returned by getId.
        this.id = code;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
