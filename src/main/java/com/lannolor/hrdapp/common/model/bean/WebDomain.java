/*
 * Holds two domain strings, p2b and monthly; each setter passes the incoming value through
 * TextCodec.decode and then StringUtils.normalize before storing it, so the getters return the
 * processed form.
 */
package com.lannolor.hrdapp.common.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.lannolor.hrdapp.common.utils.TextCodec;

public class WebDomain extends BaseBean {
    /**
     * The empty-string defaults never pass through decode or normalize; only values given to a
     * setter are processed.
     */
    private String p2b="";
    private String monthly="";

    public WebDomain(){

    }

    public String getMonthly() {
        return monthly;
    }

    public String getP2b() {
        return p2b;
    }

    public void setMonthly(String value) {
        this.monthly = StringUtils.normalize(TextCodec.decode(value));
    }

    public void setP2b(String value) {
        this.p2b = StringUtils.normalize(TextCodec.decode(value));
    }

}
