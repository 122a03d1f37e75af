/*
 * Shows the logged-in user's total asset as a single row on the treasure page of the account
 * pager. onLoadData subscribes this page to the shared TotalAssetModel and requests data when a
 * token exists. update wraps each result in a one-item list, and onDestroy drops the subscription.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lannolor.hrdapp.business.home.adapter.ListBaseAdapter;
import com.lannolor.hrdapp.business.home.adapter.MyTreasureAdapter;
import com.lannolor.hrdapp.business.my.model.bean.TotalAsset;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyTreasureFragment extends BaseListFragment<TotalAsset> implements Observer {

    @Override
    protected ListBaseAdapter createAdapter() {
        return new MyTreasureAdapter(getActivity());
    }

    @Override
    protected void onLoadData(boolean sync) {
        // Called on every load; java.util.Observable.addObserver ignores an observer already in
        // its list, so the subscription is never doubled.
        TotalAssetModel.getInstance().addObserver(this);
        if (TotalAssetModel.getInstance().obtainToken(null, null) != null) {   // user login
            TotalAssetModel.getInstance().requestTotalAsset();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // nothing to do
    }

    @Override
    public void update(Observable observable, Object data) {
        // A model result becomes a first page with no next page, replacing the single row. An
        // update from any other source, including MyFragment's update(null, null) after logout,
        // loads null.
        if (observable instanceof TotalAssetModel) {
            TotalAssetModel model = (TotalAssetModel) observable;
            ArrayList<TotalAsset> list = new ArrayList<>();
            list.add(model.parseTotalAsset(data));
            onDataLoaded(list, true, false);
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
