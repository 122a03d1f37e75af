/*
 * Describes the newest app release from a version check: version string, download link,
 * description, update type and a notice interval. type defaults to TYPE_OPTIONAL, and the download
 * link is URL-decoded as it is set.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LatestRom extends BaseBean {
    /**
     * The two values named for type; setType accepts any int without checking it against these.
     */
    public final static int TYPE_FORCE=1;
    public final static int TYPE_OPTIONAL=2;

    private String version = "";
    private String downloadUrl = "";
    private String desp = "";
    private int type = TYPE_OPTIONAL;
    private int noticeInterval = 0;


    public LatestRom() {
    }

    public String getDesp() {
        return desp;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getNoticeInterval() {
        return noticeInterval;
    }

    public int getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setDesp(String value) {
        this.desp = value;
    }

    /**
     * Decodes percent escapes and '+' as UTF-8 before storing, so "a%2Fb+c" is stored as "a/b c";
     * if the encoding were rejected, the old value would be kept and only a stack trace printed.
     */
    public void setDownloadUrl(String value) {
        try {
            this.downloadUrl =  URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    public void setNoticeInterval(int value) {
        this.noticeInterval = value;
    }

    public void setType(int value) {
        this.type = value;
    }

    public void setVersion(String value) {
        this.version = value;
    }
}
