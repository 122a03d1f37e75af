/*
 * Builds a tabbed ViewPager. Each addPage call stores a ViewPageInfo, adds a tab view to the strip
 * and refreshes the pager. Pages are created from the stored class and arguments when the pager
 * needs them. The fragments that are currently instantiated are tracked by position so that
 * getFragmentAt can reach them. The constructor attaches this adapter to the pager and the strip
 * to the pager, so each adapter drives a single pager.
 */
package com.lannolor.hrdapp.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Fragments的ViewPage
 */
@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

	private final Context context;
	private final ArrayList<ViewPageInfo> infos = new ArrayList<ViewPageInfo>();
	protected PagerSlidingTabStrip tabStrip;
	private final ViewPager pager;
	/**
	 * Holds the fragments that are currently instantiated, keyed by page position; entries are
	 * added in instantiateItem and removed in destroyItem.
	 */
	private SparseArray<Fragment> fragments;

	@SuppressWarnings("deprecation")
	public ViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip tabs, ViewPager vp) {
		super(fm);

		this.context = vp.getContext();
		tabStrip = tabs;
		this.pager = vp;
		// The adapter sets itself on the pager here, so callers construct it and then add pages
		// rather than setting it on the pager.
		this.pager.setAdapter(this);
		this.tabStrip.setViewPager(this.pager);
		fragments = new SparseArray<Fragment>();
	}

	private void addTab(ViewPageInfo info) {
		if (info != null) {
			// 加载Tab的View
			View tabView = LayoutInflater.from(context).inflate(getTabItemLayout(), null, false);
			TextView tvTabTitle = (TextView) tabView.findViewById(R.id.tab_title);
			tvTabTitle.setText(info.title);
			ImageView ivIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
			ivIcon.setImageResource(info.iconId);
			tabStrip.addTabView(tabView);
			// The info is appended right after its tab view, so tab index and page index stay
			// equal as long as pages are added only through this method.
			infos.add(info);
			notifyDataSetChanged();
		}
	}

	/**
	 * 可以通过重写此方法实现Tab Item布局更换
	 * 
	 * @return return Tab Item layout
	 */
	protected int getTabItemLayout() {
		return R.layout.base_viewpage_fragment_tab_item;
	}
	
	public Fragment getFragmentAt(int position) {
		// Returns null for a position whose fragment is not currently instantiated, for example a
		// page the pager has destroyed off screen.
		return fragments.get(position);
	}

	public void addPage(String title, String tag, int iconId, Class<?> pageClass, Bundle args) {
		addTab(new ViewPageInfo(title, tag, iconId, pageClass, args));
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		fragments.remove(position);
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Fragment getItem(int position) {
		ViewPageInfo info = infos.get(position);
		// Each call creates a new fragment from the class name with the page's stored args as its
		// arguments.
		return Fragment.instantiate(context, info.clss.getName(), info.args);
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt after notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return infos.get(position).title;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super may hand back a fragment restored from saved state without calling getItem, so the
		// fragment is recorded here, which every path passes through.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}
}
