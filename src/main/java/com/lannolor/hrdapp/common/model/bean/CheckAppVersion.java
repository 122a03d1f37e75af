/*
 * Carries the result of a version check: the latest release as a LatestRom and a timestamp string;
 * both stay null until a setter or initTimestamp runs.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 检查版本更新
 */
public class CheckAppVersion extends BaseBean {
    private LatestRom latestRom;
    private String timestamp;

    public CheckAppVersion() {}

    public LatestRom getLatestRom() {
        return latestRom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the current date as yyyy-MM-dd in the default time zone with no time part, so two
     * calls on the same day give the same string; the constructor does not call it.
     */
    public void initTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.timestamp = dateFormat.format(new Date());
    }

    public void setLatestRom(LatestRom value) {
        this.latestRom = value;
    }

    public void setTimestamp(String value) {
        this.timestamp = value;
    }
}
