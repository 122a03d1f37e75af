/*
 * Plain holder for the app version, device model, OS version and screen resolution of the client.
 * Every field starts as an empty string, so a field that was never set reads as empty, not null.
 */
package com.lannolor.hrdapp.common.model.bean;

/**
 * 随每个请求发送的客户端信息
 */
public class AppInfo {
    private String appVersion = "";
    private String model = "";
    private String osVersion = "";
    /**
     * Same width*height form that DeviceUtils.getResolution produces.
     */
    private String resolution = "";

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
