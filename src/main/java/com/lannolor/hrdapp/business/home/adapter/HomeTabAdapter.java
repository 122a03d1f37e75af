/*
 * Fills a RecyclerView with image-only tab cells. setTabs replaces the list and triggers a full
 * refresh. Each bind loads the tab image through Glide and saves the HomeTab as the cell's tag.
 * The click handler, set once when the holder is built, reports that tagged tab to the current
 * listener.
 */
package com.lannolor.hrdapp.business.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.model.bean.HomeTab;
import com.lannolor.hrdapp.common.app.MyApplication;

import java.util.ArrayList;

/**
 * 首页Tab Adapter
 */
public class HomeTabAdapter extends RecyclerView.Adapter {

    /**
     * Looked up at tap time, so changing it affects existing cells; null means taps are ignored.
     */
    private OnTabClickListener listener = null;
    /**
     * Null before the first setTabs call; getItemCount reports 0 in that case.
     */
    private ArrayList<HomeTab> tabs     = null;

    public class TabHolder extends RecyclerView.ViewHolder {
        public ImageView ivTab;

        public TabHolder(View itemView) {
            super(itemView);
            this.ivTab = (ImageView) itemView.findViewById(R.id.iv_tab);
            // The tab is taken from the tag and not from a stored position, because holders are
            // reused for different positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onTabClick((HomeTab) view.getTag());
                    }
                }
            });
        }
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    public void setTabs(ArrayList<HomeTab> tabs) {
        this.tabs = tabs;
        // Redraws every visible cell, since no finer change range is reported.
        notifyDataSetChanged();
    }

    public interface OnTabClickListener {
        void onTabClick(HomeTab tab);
    }

    @Override
    public int getItemCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabHolder tabHolder = (TabHolder) holder;

        // Position is always below getItemCount, which is 0 while tabs is null, so tabs is
        // non-null here.
        HomeTab tab = tabs.get(position);
        Glide.with(MyApplication.getAppContext())
                .load(tab.getImageUrl())
                .into(tabHolder.ivTab);
        // Overwrites the previous tab on a recycled cell; without it a tap would report a stale or
        // null tab.
        tabHolder.itemView.setTag(tab);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params in the XML are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.list_cell_home_tab , null);
        TabHolder holder = new TabHolder(view);
        return holder;
    }
}
