/*
 * Lists the cities of the province chosen earlier and pops back once one is tapped. It listens to
 * the app-wide CityListModel singleton, asks it to load the selected province's cities from the
 * database and fills the adapter from each update. With no province selected it only logs, and the
 * list stays empty. onSelected itself stores nothing; it unregisters and pops.
 */
package com.lannolor.hrdapp.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.adapter.CityAdapter;
import com.lannolor.hrdapp.common.model.CityListModel;
import com.lannolor.hrdapp.common.model.ProvinceListModel;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.CityList;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.utils.LogUtil;

import java.util.Observable;
import java.util.Observer;

public class CitySelect extends BaseFlowFragment implements CityAdapter.OnCitySelectListener, Observer {
    private CityAdapter adapter;
    private View rootView = null;
    private RecyclerView recyclerView;

    @Override
    public void onSelected(City city) {
        // The singleton outlives this fragment, so it is unregistered before leaving to keep it
        // from holding this screen.
        CityListModel.getInstance().deleteObserver(this);
        flowNavigator.popFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) { // 已经有，直接重用，优化下
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_choice, null);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayout);
        adapter = new CityAdapter();
        adapter.setOnCitySelectListener(this);
        recyclerView.setAdapter(adapter);
        // Registered before the load is started, so a notification sent during loadCityListFromDb
        // still reaches this fragment.
        CityListModel.getInstance().addObserver(this);
        Province selProvince = ProvinceListModel.getInstance().getSelectedProvince();
        if (selProvince == null) {
            // The log asks for a province to be chosen first; no load is started, so the adapter
            // gets no list.
            LogUtil.log("CitySelect", "请先选择省份");
        } else {
            CityListModel.getInstance().loadCityListFromDb(selProvince.getId(), selProvince.getName());
        }
        return rootView;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observer stays registered after an update, so any later city load on the shared
        // model also refreshes this list until onSelected or onDestroy.
        if (o == CityListModel.getInstance()) {
            CityList cityList = CityListModel.getInstance().parseCityList(arg);
            adapter.setCityList(cityList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the model is app-wide, so a picker left without a choice stops listening to it
        CityListModel.getInstance().deleteObserver(this);
    }
}
