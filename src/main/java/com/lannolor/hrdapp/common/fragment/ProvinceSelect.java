/*
 * Lists provinces from the app-wide ProvinceListModel. If the model already holds a list it is
 * shown at once without registering; otherwise this fragment registers and loads from the
 * database, and update fills the adapter. onSelected only unregisters and pops; CitySelect later
 * reads the choice through getSelectedProvince.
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
import com.lannolor.hrdapp.common.adapter.ProvinceAdapter;
import com.lannolor.hrdapp.common.model.ProvinceListModel;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.model.bean.ProvinceList;

import java.util.Observable;
import java.util.Observer;

public class ProvinceSelect extends BaseFlowFragment implements ProvinceAdapter.OnProvinceSelectListener, Observer {
    private ProvinceAdapter adapter;
    private View rootView = null;
    private RecyclerView recyclerView;

    @Override
    public void onSelected(Province province) {
        // Safe when the cached path never registered: java.util.Observable ignores removal of an
        // observer it does not hold.
        ProvinceListModel.getInstance().deleteObserver(this);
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
        adapter = new ProvinceAdapter();
        adapter.setOnProvinceSelectListener(this);
        recyclerView.setAdapter(adapter);
        ProvinceList provinceList = ProvinceListModel.getInstance().getProvinceList();
        // Only a missing list triggers a database load; a list already in the singleton is reused,
        // so reopening the picker does not reload.
        if (provinceList == null) {
            ProvinceListModel.getInstance().addObserver(this);
            ProvinceListModel.getInstance().loadProvinceListFromDb();
        } else {
            adapter.setProvinceList(provinceList);
        }
        return rootView;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Parses the reply and shows it; the observer stays registered until onSelected or
        // onDestroy.
        if (o == ProvinceListModel.getInstance()) {
            ProvinceList provinceList = ProvinceListModel.getInstance().parseProvinceList(arg);
            adapter.setProvinceList(provinceList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the model is app-wide, so a picker left without a choice stops listening to it
        ProvinceListModel.getInstance().deleteObserver(this);
    }
}
