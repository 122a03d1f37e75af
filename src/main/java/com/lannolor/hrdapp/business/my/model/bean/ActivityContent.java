/*
 * Holds a text and a link URL, both empty by default; only the link is changed when it is set.
 */
package com.lannolor.hrdapp.business.my.model.bean;

import com.lannolor.hrdapp.common.model.BaseBean;

import java.net.URLDecoder;

public class ActivityContent extends BaseBean {
	private String text = "";
	private String linkUrl = "";

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getText() {
		return text;
	}

	public void setLinkUrl(String linkUrl) {
		// Stored decoded: a value of "a%20b" is kept as "a b".
		this.linkUrl = URLDecoder.decode(linkUrl);
	}

	public void setText(String text) {
		this.text = text;
	}

}
