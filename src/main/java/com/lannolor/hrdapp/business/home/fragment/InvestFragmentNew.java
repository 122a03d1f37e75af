/*
 * Home invest tab built from three models: banners, a grid of tabs and a single-column product
 * list. The root view is cached; on first creation it sets up both RecyclerViews with their
 * adapters, registers this fragment on each model and starts all three loads. update tells the
 * models apart by identity and passes the parsed data to the matching view. Clicks on tabs and on
 * products both go to onProdClick, which either starts a native screen chosen by the item's event
 * or opens ProjectActivity with the item's link URL.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.JsCallbackResult;
import com.lannolor.hrdapp.business.home.adapter.HomeProdAdapter;
import com.lannolor.hrdapp.business.home.adapter.HomeTabAdapter;
import com.lannolor.hrdapp.business.home.controller.InvestMonthlyActivity;
import com.lannolor.hrdapp.business.home.controller.InvestProjectActivity;
import com.lannolor.hrdapp.business.home.model.BannerModel;
import com.lannolor.hrdapp.business.home.model.bean.Banners;
import com.lannolor.hrdapp.business.home.model.bean.HomeProd;
import com.lannolor.hrdapp.business.home.model.bean.HomeProds;
import com.lannolor.hrdapp.business.home.model.bean.HomeTab;
import com.lannolor.hrdapp.business.home.model.bean.HomeTabs;
import com.lannolor.hrdapp.business.home.model.HomeProdsModel;
import com.lannolor.hrdapp.business.home.model.HomeTabsModel;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.fragment.BaseFragment;
import com.lannolor.hrdapp.common.view.BannerView;

import java.util.Observable;
import java.util.Observer;

public class InvestFragmentNew extends BaseFragment implements HomeProdAdapter.OnProdClickListener,HomeTabAdapter.OnTabClickListener, Observer {

  private BannerModel bannerModel = null;
  private HomeTabsModel tabModel;
  private HomeProdsModel prodModel;
  private View rootView = null;
  private BannerView bannerView = null;
  private RecyclerView tabList = null;
  private HomeTabAdapter tabAdapter = null;
  private RecyclerView prodList = null;
  private HomeProdAdapter prodAdapter = null;


  @Override
  public void onProdClick(HomeProd prod) {
    // Action values other than the two handled here do nothing.
    switch (prod.getAction()){
      case JsCallbackResult.ACTION_GOTO:
        Intent intent = new Intent();
        // Of the events listed, only projectList and monthly set a destination class; the others
        // start nothing.
        switch (prod.getEvent()){
          case JsCallbackResult.EVENT_PROJECT_LIST:
            intent.setClass(getContext(), InvestProjectActivity.class);
            break;
          case JsCallbackResult.EVENT_MONTHLY:
            intent.setClass(getContext(), InvestMonthlyActivity.class);
            break;
          case JsCallbackResult.EVENT_HOME:
            break;
          case JsCallbackResult.EVENT_LOGOUT:
            break;
          case JsCallbackResult.EVENT_RECHARGE_SELECTPAY:
            break;
          case JsCallbackResult.EVENT_WITHDRAW_SELECTPAY:
            break;
          case JsCallbackResult.EVENT_ACCOUNT:
            break;
          case JsCallbackResult.EVENT_INVEST_CONFIRM:
            break;
          default:
        }
        // Only an intent that was given a class above is started, so events with no destination
        // start nothing.
        if (intent.getComponent() != null) startActivity(intent);
        break;
      case JsCallbackResult.ACTION_GOTO_WEB:
        Intent projectIntent = new Intent();
        // The link is passed under the extra key url for ProjectActivity to read.
        projectIntent.putExtra("url",prod.getLinkUrl());
        projectIntent.setClass(getActivity(),ProjectActivity.class);
        getActivity().startActivity(projectIntent);
        break;
    }
  }
  @Override
  public void onTabClick(HomeTab tab) {
    // A tab is cast to HomeProd and handled the same way, so a tab that is not a HomeProd throws
    // ClassCastException here.
    onProdClick((HomeProd) tab);
  }

  @Override
  public void initView(View view) {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onClick(View view) {

  }

  @Override
  public void initData() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reuses the cached root after detaching it from its old parent, and skips all setup and
    // loading.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    } else {
      rootView = inflater.inflate(R.layout.fragment_invest_new, null);

      bannerView = (BannerView) rootView.findViewById(R.id.banners);

      // The tab grid starts at three columns; update swaps in a new layout manager only when the
      // loaded tab count differs, e.g. four tabs give four columns.
      int columns = 3;//columns when load initialization
      tabList = (RecyclerView) rootView.findViewById(R.id.list_tab);
      // Tells RecyclerView its size does not depend on adapter content, so data changes need not
      // trigger a relayout of the list itself.
      tabList.setHasFixedSize(true);
      GridLayoutManager tabLayout = new GridLayoutManager(getContext(), columns);
      tabList.setLayoutManager(tabLayout);
      tabAdapter = new HomeTabAdapter();
      tabAdapter.setListener(this);

      tabList.setAdapter(tabAdapter);

      // One column makes the product list a plain vertical list.
      columns = 1;//columns when load initialization
      prodList = (RecyclerView) rootView.findViewById(R.id.list_prod);
      prodList.setHasFixedSize(true);
      GridLayoutManager prodLayout = new GridLayoutManager(getContext(), columns);
      prodList.setLayoutManager(prodLayout);
      prodAdapter = new HomeProdAdapter();
      prodAdapter.setListener(this);
      prodList.setAdapter(prodAdapter);

      // Each model gets this fragment as its observer before its load starts, so each result
      // reaches update.
      bannerModel = new BannerModel();
      bannerModel.addObserver(this);
      bannerModel.loadBanners();

      tabModel = new HomeTabsModel();
      tabModel.addObserver(this);
      tabModel.loadHomeTabs();

      prodModel = new HomeProdsModel();
      prodModel.addObserver(this);
      prodModel.loadHomeProds();

    }

    return rootView;
  }

  @Override
  public void update(Observable observable, Object data) {
    if (observable == bannerModel) {
      Banners banners = bannerModel.parseBanners(data);
      // Null banner data leaves the banner view as it was.
      if (banners != null) {
        bannerView.setBanners(MyApplication.getAppContext(), banners.getBanners());//set list
        bannerView.setVisibility(View.VISIBLE);
      }
    }
    else if(observable == tabModel){
      HomeTabs tabs = tabModel.parseHomeTabs(data);
      // Null or empty tab data leaves the adapter unchanged; the column count equals the number of
      // tabs, so all tabs fit in one row.
      if(tabs != null && tabs.getTabList().size() > 0){
        int columns = tabs.getTabList().size();
        if(columns != 3){
          GridLayoutManager tabLayout = new GridLayoutManager(getContext(), columns);
          tabList.setLayoutManager(tabLayout);
        }
        tabAdapter.setTabs(tabs.getTabList());
      }

    }
    else if(observable == prodModel){
      HomeProds prods = prodModel.parseHomeProds(data);
      // Empty product data keeps whatever the adapter already holds.
      if(prods != null && prods.getProdList().size() > 0){
        prodAdapter.setProds(prods.getProdList());
      }
    }
  }
}
