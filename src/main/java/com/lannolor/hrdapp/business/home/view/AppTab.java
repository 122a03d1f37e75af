/*
 * Three app tabs, in the order INVEST, EXPLORE, ME. Each one holds a position, a string resource
 * for its label, a drawable for its icon and the fragment class it shows. getTagIndex turns a tag
 * back into a position by comparing the tag with each tab's resolved label text. The setters
 * change the shared enum constants, so a change made in one place is seen everywhere.
 */
package com.lannolor.hrdapp.business.home.view;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.fragment.ExploreFragment;
import com.lannolor.hrdapp.business.home.fragment.InvestFragmentNew;
import com.lannolor.hrdapp.business.home.fragment.MyFragment;
import com.lannolor.hrdapp.common.utils.ResourceUtils;

public enum AppTab {

    INVEST(0, R.string.main_tab_name_invest, R.drawable.tab_icon_invest,
            InvestFragmentNew.class), EXPLORE(1, R.string.main_tab_name_explore,
            R.drawable.tab_icon_explore, ExploreFragment.class), ME(2,
            R.string.main_tab_name_me, R.drawable.tab_icon_me, MyFragment.class);

    AppTab(int idx, int resName, int resIcon, Class<?> clz) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    /**
     * Resolves each tab's label resource and compares it with tag, checking INVEST, then EXPLORE,
     * then ME, and returns the idx of the first match. For example, the EXPLORE label text gives
     * 1. An unmatched or null tag falls through to the literal 0.
     */
    public static int getTagIndex(String tag) {
        return ResourceUtils.getString(INVEST.getResName()).equals(tag) ? INVEST.getIdx()
                : ResourceUtils.getString(EXPLORE.getResName()).equals(tag) ? EXPLORE.getIdx()
                : ResourceUtils.getString(ME.getResName()).equals(tag) ? ME.getIdx() : 0;
    }

    private Class<?> clz;
    private int idx;

    private int resIcon;
    private int resName;

    public Class<?> getClz() {
        return clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getResName() {
        return resName;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public void setResName(int resName) {
        this.resName = resName;
    }
}
