/*
 * Explore tab with two banner slots and four text links, each of which opens a web page through
 * H5Helper. The root view is inflated once and cached. Later onCreateView calls detach it from its
 * old parent and return it, so the banner model is created and asked to load only on the first
 * call. update takes the parsed banners, puts the first one in the first slot and the second, if
 * any, in the second, and hides the slots that have nothing.
 */
package com.lannolor.hrdapp.business.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.model.BannerModel;
import com.lannolor.hrdapp.business.home.model.bean.Banners;
import com.lannolor.hrdapp.common.adapter.ViewPageFragmentAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.fragment.BaseViewPagerFragment;
import com.lannolor.hrdapp.common.view.BannerView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ExploreFragment extends BaseViewPagerFragment implements Observer {
  private BannerModel bannerModel = null;
  private BannerView firstBanner = null;
  private BannerView secondBanner = null;
  private View rootView = null;

  @Override
  protected void onViewsBound() {
    // Keeps up to three pages on each side of the current one alive.
    viewPager.setOffscreenPageLimit(3);
  }

  @Override
  public void initView(View view) {
  }

  @Override
  protected void bindAdapter(ViewPageFragmentAdapter adapter) {
  }

  @Override
  public void onClick(View view) {
	  // Each link id maps to a URL from ApiConfig; other ids do nothing.
	  switch (view.getId()) {
      case R.id.tv_guide:
    	  H5Helper.loadUrl(this.getContext(), ApiConfig.guide());
        break;
      case R.id.tv_question:
    	  H5Helper.loadUrl(this.getContext(), ApiConfig.question());
        break;
      case R.id.tv_about:
    	  H5Helper.loadUrl(this.getContext(), ApiConfig.about());
        break;
      case R.id.tv_contact:
    	  H5Helper.loadUrl(this.getContext(), ApiConfig.contact());	 
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	  // A cached view may still be attached to the previous container, and a view can have only
	  // one parent, so it is removed before it is returned.
	  if (rootView != null) {
          ViewGroup parent = (ViewGroup) rootView.getParent();
          if (parent != null) {
              parent.removeView(rootView);
          }
      	  return rootView;
      }
	  else{
		  // Inflated without a parent, so layout params from the container are not applied.
		  rootView = inflater.inflate(R.layout.fragment_explore, null);
	      rootView.findViewById(R.id.tv_guide).setOnClickListener(this);
	      rootView.findViewById(R.id.tv_question).setOnClickListener(this);
	      rootView.findViewById(R.id.tv_about).setOnClickListener(this);
	      rootView.findViewById(R.id.tv_contact).setOnClickListener(this);
	      
	      firstBanner = (BannerView)rootView.findViewById(R.id.first_banners);
	      secondBanner = (BannerView)rootView.findViewById(R.id.second_banners);
	      bannerModel = new BannerModel();
	      // The observer is registered before loading so that the result reaches update.
	      bannerModel.addObserver(this);
	      bannerModel.loadStaticBanners();
	      
		  return rootView;
	  }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void initData() {
  }

  /**
   * This empty override means the parent's onViewCreated is not run for this fragment.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

  }

  @Override
  public void update(Observable observable, Object data) {
	  // An identity check against the field, so only the model created here is handled.
	  if (observable == bannerModel) {
  		  Banners banners = bannerModel.parseBanners(data);
  		  // Null banner data leaves both slots unchanged.
  		  if(banners != null){
  			  ArrayList list = banners.getBanners();
  			  if(list!= null && list.size() > 0){
  				  
  				  // Each slot gets a one-element list; for example, three banners put the first in
  				  // slot one and the second in slot two, and the third is not shown.
  				  ArrayList firstList = new ArrayList();
  				  firstList.add(list.get(0));  				  	
  				  firstBanner.setBanners(MyApplication.getAppContext(), firstList);//set list
  				  firstBanner.setVisibility(View.VISIBLE);
  				  
  				  ArrayList secondList = new ArrayList();
  				  if(list.size() > 1){
  					  secondList.add(list.get(1)); 
  					  secondBanner.setBanners(MyApplication.getAppContext(), secondList);//set list
  					  secondBanner.setVisibility(View.VISIBLE);
  				  }
  				  else{
  					  secondBanner.setVisibility(View.GONE);
  				  }
  				  
  			  }
  			  else{
  				// A null or empty list hides both slots.
  				firstBanner.setVisibility(View.GONE);
  				secondBanner.setVisibility(View.GONE);
  			  }
  		  }
  	  }
	
  }
}
