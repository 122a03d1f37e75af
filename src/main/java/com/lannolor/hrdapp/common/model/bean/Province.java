/*
 * Holds a province's name and code, with a selection flag that starts false, in the same shape as
 * City.
 */
package com.lannolor.hrdapp.common.model.bean;

/**
 * 省份，来自本地数据库 hrd.db 的 district 表
 */
public class Province {
    private String name;
    private String id;
    private boolean isSelected = false;

    public Province(String name, String code, int type) {
        this.name = name;
        // The code argument is kept as the id and read back through getId.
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
