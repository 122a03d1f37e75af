/*
 * Keeps the base tab pager's behaviour and only changes the layout that is inflated for each tab.
 */
package com.lannolor.hrdapp.common.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.widget.PagerSlidingTabStrip;

public class MyViewPagerFragmentAdapter extends ViewPageFragmentAdapter {

	public MyViewPagerFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabs, ViewPager vp) {
        super(fm, tabs, vp);
	}
	
	@Override
	protected int getTabItemLayout() {
		// addTab looks up tab_title and tab_icon in this layout, so the layout must contain both.
		return R.layout.my_viewpage_fragment_tab_item;
	}
}
