/*
 * Template for a screen of tabs over a pager. After the fixed layout is inflated, onViewCreated
 * finds the tab strip, pager and error layout, creates the adapter, then calls onViewsBound and
 * bindAdapter in that order. A subclass therefore sees every view field and the adapter already
 * set in both hooks, and is expected to add its pages in bindAdapter.
 */
package com.lannolor.hrdapp.common.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.adapter.ViewPageFragmentAdapter;
import com.lannolor.hrdapp.common.view.EmptyLayout;
import com.lannolor.hrdapp.common.widget.PagerSlidingTabStrip;

public abstract class BaseViewPagerFragment extends BaseFragment {
    protected PagerSlidingTabStrip tabStrip;
    protected ViewPager viewPager;
    protected ViewPageFragmentAdapter pagerAdapter;
    protected EmptyLayout errorLayout;

    /**
     * Empty hook; runs after all view fields and the adapter are set, before bindAdapter.
     */
    protected void onViewsBound() {
    }

    protected abstract void bindAdapter(ViewPageFragmentAdapter adapter);

    /**
     * Override to supply another adapter; it uses the child fragment manager, so the pages are
     * nested inside this fragment.
     */
    protected ViewPageFragmentAdapter createAdapter() {
        return new ViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_viewpage_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        pagerAdapter = createAdapter();
        onViewsBound();
        bindAdapter(pagerAdapter);
    }
}
