/*
 * Base for paged list adapters: subclasses build the item rows in getItemView, and this class adds
 * one footer row that shows the loading state. A refresh replaces the rows with setData, the next
 * page is appended with addData, and setState then records whether more pages remain and rewrites
 * the footer text. getCount, getItemViewType and getView all split positions at items.size():
 * positions below it are items, and the one position at it is the footer.
 */
package com.lannolor.hrdapp.business.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器基类。state：0 没有数据，1 还有下一页，2 已全部加载；
 * 有数据且带底部栏时，最后一行是显示加载状态的底部栏
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    /**
     * Changes only the footer text, never the row count.
     */
    private int state = 0;
    private TextView footerView;

    public ListBaseAdapter(Context context) {
        this.context = context;
    }

    protected LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    /**
     * Called only for positions below items.size(); convertView is null or a recycled view of item
     * type 0.
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * A subclass that returns false drops the footer row, so getCount equals the item count.
     */
    public boolean hasFooterView() {
        return true;
    }

    public View getFooterView() {
        // Built once and reused, so text set before the first display still reaches the view that
        // getView returns.
        if (footerView == null) {
            footerView = new TextView(context);
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, 24, 0, 24);
        }
        return footerView;
    }

    public void setFooterViewLoading() {
        ((TextView) getFooterView()).setText("加载中...");
    }

    public void setData(ArrayList<T> data) {
        // Clearing first means a null data empties the list.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(ArrayList<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setState(int state) {
        this.state = state;
        ((TextView) getFooterView()).setText(state == 1 ? "上拉加载更多" : state == 2 ? "已全部加载" : "");
    }

    public int getState() {
        return state;
    }

    private boolean showsFooter() {
        return hasFooterView() && !items.isEmpty();
    }

    @Override
    public int getCount() {
        // Example: 10 items give 11 rows, with position 10 as the footer; with no items the count
        // is 0 and no footer shows, whatever the state.
        return items.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The footer position has no item.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep the list from passing the footer to getItemView as convertView: type 0 is
        // an item and type 1 is the footer.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < items.size()) {
            return getItemView(position, convertView, parent);
        }
        return getFooterView();
    }
}
