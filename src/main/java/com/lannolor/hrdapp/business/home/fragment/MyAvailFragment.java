/*
 * List page that shows the user's total asset as a single row, built on BaseListFragment.
 * onLoadData registers on the app-wide TotalAssetModel and requests data only when a token exists.
 * update wraps the parsed asset in a one-element list and passes it to onDataLoaded as a refresh
 * with no further pages.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lannolor.hrdapp.business.home.adapter.ListBaseAdapter;
import com.lannolor.hrdapp.business.home.adapter.MyAvailAdapter;
import com.lannolor.hrdapp.business.my.model.bean.TotalAsset;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyAvailFragment extends BaseListFragment<TotalAsset> implements
    Observer {

  protected MyAvailAdapter buildAvailAdapter() {
    return new MyAvailAdapter(getActivity());
  }

  @Override
  protected void onLoadData(boolean isRefresh) {
    // java.util.Observable keeps each observer only once, so repeated loads do not register twice.
    TotalAssetModel.getInstance().addObserver(this);

    // Without a token no request is made here, so no update follows from this call.
    if (TotalAssetModel.getInstance().obtainToken(null, null) != null) {
      TotalAssetModel.getInstance().requestTotalAsset();
    }
  }

  @Override
  protected ListBaseAdapter<TotalAsset> createAdapter() {
    return buildAvailAdapter();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
  }

  @Override
  public void update(Observable observable, Object data) {
    if (observable instanceof TotalAssetModel) {
      TotalAssetModel totalAssetModel = (TotalAssetModel) observable;
      TotalAsset asset = totalAssetModel.parseTotalAsset(data);
      ArrayList<TotalAsset> dataList = new ArrayList<TotalAsset>();
      dataList.add(asset);

      // With hasMoreData false and a single item, the adapter ends in state 0, so scrolling never
      // asks for a second page.
      onDataLoaded(dataList, true, false);
    } else {
      onDataLoaded(null, false, false);
    }
  }

  @Override
  public void onDestroy() {
    // the model is app-wide, so a destroyed page stops listening to it
    TotalAssetModel.getInstance().deleteObserver(this);
    super.onDestroy();
  }
}
