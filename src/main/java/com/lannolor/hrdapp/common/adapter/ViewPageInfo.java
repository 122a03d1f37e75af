/*
 * Immutable description of one tab page: the title and icon for its tab, and the fragment class
 * and arguments used to create the page.
 */
package com.lannolor.hrdapp.common.adapter;

import android.os.Bundle;

/**
 * bean for viewPage info
 */
public final class ViewPageInfo {

	public final int iconId;
	public final String title;
	public final Bundle args;
	public final String tag;
	/**
	 * ViewPageFragmentAdapter creates the page by this class's name, passing args as the
	 * fragment's arguments.
	 */
	public final Class<?> clss;

	public ViewPageInfo(String title, String tag, int iconId, Class<?> clss, Bundle args) {
		super();
		this.title = title;
		this.tag = tag;
		this.iconId = iconId;
		this.clss = clss;
		this.args = args;
	}
}
