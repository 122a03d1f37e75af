/*
 * Shows the monthly treasure product as a one-row list. onLoadData asks a MonthlyTreasureModel,
 * created in onCreateView, to load. update wraps the parsed info in a single-item list. The
 * adapter's invest action calls back onInvest, which opens TreasureActivity.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lannolor.hrdapp.business.home.adapter.ListBaseAdapter;
import com.lannolor.hrdapp.business.home.adapter.TreasureAdapter;
import com.lannolor.hrdapp.business.home.model.MonthlyTreasureModel;
import com.lannolor.hrdapp.business.home.model.bean.MonthlyTreasureInfo;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class TreasureFragment extends BaseListFragment<MonthlyTreasureInfo> implements TreasureAdapter.InvestClickListener, Observer {

    private MonthlyTreasureModel treasureModel;

    public TreasureFragment() {
        // nothing to do
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        // Passing this fragment as the InvestClickListener routes the adapter's invest action to
        // onInvest.
        return new TreasureAdapter(getContext(), this);
    }

    @Override
    protected void onLoadData(boolean refresh) {
        // The refresh flag is ignored, so a refresh and a load-more both fetch the same single
        // item again.
        treasureModel.loadMonthlyTreasureInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        treasureModel = new MonthlyTreasureModel();
        treasureModel.addObserver(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // nothing to do
    }

    @Override
    public void onInvest() {
        Intent intent = new Intent();
        intent.setClass(getContext(), TreasureActivity.class);
        startActivity(intent);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MonthlyTreasureModel) {
            MonthlyTreasureModel model = (MonthlyTreasureModel) observable;
            MonthlyTreasureInfo info = model.parseMonthlyTreasureInfo(data);
            ArrayList<MonthlyTreasureInfo> lst = new ArrayList<>();
            lst.add(info);
            // Passed as a first page with no next page, so the one row replaces the list; an
            // update from any other source loads null.
            onDataLoaded(lst, true, false);
        } else {
            onDataLoaded(null, false, false);
        }
    }
}
