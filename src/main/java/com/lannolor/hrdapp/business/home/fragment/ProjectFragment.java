/*
 * Shows a paged list of projects backed by a P2bProjectListModel. onLoadData asks the model to
 * refresh or to fetch the next page. The model answers through update, which parses the page,
 * records the total count on the model and hands the items to onDataLoaded with first-page and
 * next-page flags. Tapping a row opens ProjectActivity with the project's detail URL and a period
 * rate.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lannolor.hrdapp.business.home.adapter.ListBaseAdapter;
import com.lannolor.hrdapp.business.home.adapter.ProjectAdapter;
import com.lannolor.hrdapp.business.home.model.bean.P2bProjectList;
import com.lannolor.hrdapp.business.home.model.bean.Project;
import com.lannolor.hrdapp.business.home.model.P2bProjectListModel;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * 投资
 *
 */
public class ProjectFragment extends BaseListFragment<Project> implements Observer {

    private P2bProjectListModel projectModel;

    public ProjectFragment() {
        // nothing to do
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new ProjectAdapter(getContext());
    }

    @Override
    protected void onLoadData(boolean refresh) {
        if (refresh) {
            // A refresh starts again from the first page. A load-more with no next page still
            // calls onDataLoaded(null, false, false), so each load request gets an answer.
            projectModel.refresh();
        } else {
            if (projectModel.hasNextPage()) {
                projectModel.loadNextPage();
            } else {
                onDataLoaded(null, false, false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before the base view is built, so the model and its observer exist before any
        // onLoadData call.
        projectModel = new P2bProjectListModel();
        projectModel.addObserver(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Project project = (Project) adapter.getItem(position);
        if (project != null) {
            // 跳转到新的页面显示
            Intent intent = new Intent();
            intent.putExtra("url", project.getDetailUrl());
            // The rate string is converted to a double, then combined by calcPeriodRate with the
            // allowed time and its unit type.
            intent.putExtra(ProjectActivity.PARAM_RATE, StringUtils.calcPeriodRate(NumberUtils.toDouble(project
                    .getRate()), project.getAllowtime(), project
                    .getAllowtimetype()));
            intent.setClass(getActivity(), ProjectActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof P2bProjectListModel) {
            P2bProjectListModel projectModel = (P2bProjectListModel) observable;
            // parse data
            P2bProjectList list = projectModel.parseP2bProjectList(data);
            if (list != null) {
                // The total is stored before isFirstPage and hasNextPage are read, so the
                // next-page flag uses the count from this response; a null parse result changes
                // nothing.
                this.projectModel.setTotalItems(list.getCount());
                // receive data, update this page view
                onDataLoaded(list.getProjectList(), this.projectModel.isFirstPage(),
                             this.projectModel.hasNextPage());
            }
        } else {
            onDataLoaded(null, false, false);
        }
    }
}
