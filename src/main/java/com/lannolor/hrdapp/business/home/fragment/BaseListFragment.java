/*
 * Base for pull-to-refresh list pages: a SwipeRefreshLayout wraps a ListView backed by an adapter
 * from createAdapter, and an EmptyLayout shows the loading and error states. Subclasses override
 * onLoadData to fetch a page and report back through onDataLoaded. Loading is guarded by mState:
 * onRefresh and the empty layout set it to 1, end-of-list scrolling sets it to 2, and onDataLoaded
 * returns it to 0, so a new load starts only from 0. pageIndex is reset to 0 on refresh and
 * incremented for each next page.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.adapter.ListBaseAdapter;
import com.lannolor.hrdapp.common.fragment.BaseFragment;
import com.lannolor.hrdapp.common.view.EmptyLayout;

import java.util.ArrayList;

@SuppressLint("NewApi")
public abstract class BaseListFragment<T> extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

  protected SwipeRefreshLayout swipeRefresh;

  protected ListView listView;

  protected ListBaseAdapter<T> adapter;

  protected EmptyLayout emptyLayout;

  /**
   * Error state kept across view destruction; -1 means nothing was saved, and initView restores
   * any other value.
   */
  protected int savedErrorType = -1;

  /**
   * Zero-based page number for the next request, read by subclasses in onLoadData.
   */
  protected int pageIndex = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_pull_refresh_listview;
  }

  protected abstract ListBaseAdapter<T> createAdapter();

  /**
   * 在载入UI后使用shouldLoadOnInit控制是否需要载入数据
   * 
   * @return true 载入数据
   */
  protected boolean shouldLoadOnInit() {
    return true;
  }

  /**
   * Disabling the layout while refreshing stops a second pull from starting another load.
   */
  protected void showRefreshing() {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(true);
      swipeRefresh.setEnabled(false);
    }
  }

  protected void hideRefreshing() {
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
      swipeRefresh.setEnabled(true);
    }
  }

  @Override
  public void initView(View view) {
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
        R.color.swiperefresh_color3, R.color.swiperefresh_color4);

    // define and set action for emptyLayout
    emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
    emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

      // Paging goes back to the first page and the first page is loaded again; mState is set to 1,
      // which blocks onRefresh and paging until onDataLoaded sets it back.
      @Override
      public void onClick(View v) {
        pageIndex = 0;
        mState = 1;
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        onLoadData(true);
      }
    });

    listView = (ListView) view.findViewById(R.id.listview);
    listView.setOnItemClickListener(this);
    listView.setOnScrollListener(this);

    // An existing adapter means the view is being rebuilt, so its data is reused and no new load
    // is started.
    if (adapter != null) {
      listView.setAdapter(adapter);
      emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    } else {
      adapter = createAdapter();
      listView.setAdapter(adapter);

      if (shouldLoadOnInit()) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mState = 0;
        onLoadData(true);
      } else {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
      }
    }
    // Dividers are shown only when the adapter has a footer view.
    listView.setDividerHeight(adapter.hasFooterView() ? 1 : 0);

    if (savedErrorType != -1) {
      emptyLayout.setErrorType(savedErrorType);
    }

  }

  protected void onLoadData(boolean isRefresh) {

  }

  /**
   * Refresh results replace the list; other results are appended. The adapter state becomes 0 when
   * both the old and new data are empty, 2 when no more pages follow, and 1 otherwise; for
   * example, 10 new items with hasMoreData true give 1. A null list clears the adapter. In every
   * case the empty layout is hidden, refreshing stops and mState returns to 0.
   */
  public void onDataLoaded(ArrayList<T> dataList, boolean isRefresh, boolean hasMoreData) {
    if (dataList != null) {
      if (isRefresh) {
        adapter.setData(null);
      }

      int state = 1;
      if (adapter.getCount() + dataList.size() == 0) {
        state = 0;
      } else if (!hasMoreData) {
        state = 2;
        adapter.notifyDataSetChanged();
      }
      adapter.setState(state);
      adapter.addData(dataList);

      // A list that holds exactly one item after adding is also put in state 0.
      if (adapter.getCount() == 1) {
        adapter.setState(0);
        adapter.notifyDataSetChanged();
      }
    } else {
      adapter.setData(null);
      adapter.setState(0);
      adapter.notifyDataSetChanged();
    }

    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    hideRefreshing();
    mState = 0;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(getLayoutId(), container, false);
    return root;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Saved here because the views are rebuilt next time while the fragment's fields survive.
    savedErrorType = emptyLayout.getErrorState();
    super.onDestroyView();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }

  @Override
  public void onRefresh() {

    // Ignored while a refresh is already running.
    if (mState != 1) {

      listView.setSelection(0);
      showRefreshing();

      pageIndex = 0;
      mState = 1;
      onLoadData(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // There is nothing to page through when the list is empty.
    if (adapter == null || adapter.getCount() == 0) {
      return;
    }

    // No next page is requested while a refresh or a page load is running.
    if (mState == 2 || mState == 1) {
      return;
    }

    boolean isScrollEnd = false;
    try {
      // The footer counts as reached when its position equals the last visible one; any exception
      // leaves isScrollEnd false.
      isScrollEnd = (view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition());
    } catch (Exception ignored) {
    }

    // Footer reached while idle: load the next page
    if (mState == 0 && isScrollEnd) {
      // The next page is fetched only in adapter states 1 or 5, so state 2, set when hasMoreData
      // is false, stops paging.
      if (adapter.getState() == 1
          || adapter.getState() == 5) {
        pageIndex++;

        mState = 2;

        onLoadData(false);
        adapter.setFooterViewLoading();
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
  }
}
