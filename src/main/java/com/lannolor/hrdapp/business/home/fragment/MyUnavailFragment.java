/*
 * Shows the logged-in user's total asset as one list row on the unavailable page of the account
 * pager. onLoadData registers this page with the shared TotalAssetModel and asks for data if a
 * token exists. update wraps each result in a single-item list, and onDestroy removes the
 * registration.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lannolor.hrdapp.business.home.adapter.ListBaseAdapter;
import com.lannolor.hrdapp.business.home.adapter.MyUnavailAdapter;
import com.lannolor.hrdapp.business.my.model.bean.TotalAsset;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class MyUnavailFragment extends BaseListFragment<TotalAsset> implements Observer {

    public MyUnavailFragment() {
        // nothing to do
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new MyUnavailAdapter(getActivity());
    }

    @Override
    protected void onLoadData(boolean flag) {
        // The flag is not used. Registering again on a later load is harmless, because
        // java.util.Observable.addObserver does not add an observer twice.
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
        // The parsed asset is passed as a first page with no next page, so it replaces the list.
        // Any other source, such as MyFragment's update(null, null) on logout, loads null.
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
