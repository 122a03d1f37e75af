/*
 * Shows the user's asset totals and an optional banner, and links to the transfer-in and
 * transfer-out screens, the home invest tab and several web pages. onCreate registers this
 * activity as observer of two models and fires both requests. update() then tells the replies
 * apart by which model sent them. An incoming intent that carries a pay channel and a positive
 * flow value is forwarded straight to the in or out screen. With autoFinish set, that screen is
 * started for a result and this activity finishes when it returns.
 */
package com.lannolor.hrdapp.business.my.project.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.my.model.ActivityContentModel;
import com.lannolor.hrdapp.business.my.model.bean.ActivityContent;
import com.lannolor.hrdapp.business.my.model.bean.P2bAsset;
import com.lannolor.hrdapp.business.my.model.P2bAssetModel;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.lannolor.hrdapp.common.view.MarqueeTextView;

import java.util.Observable;
import java.util.Observer;

public class ShouZuBaoActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener, Observer {
	/**
	 * Extra keys read by handleIntent, both from the launching intent and from any later one
	 * passed to onNewIntent.
	 */
	public static final String PARAM_AUTO_FINISH = "autoFinish";
	public static final String PARAM_PAYCHANNEL = "paychannel";
	/**
	 * The extra holds FLOW_IN or FLOW_OUT; if it is absent or 0, the intent is not forwarded.
	 */
	public static final String PARAM_FLOW = "flow";  // 1-in,2-out
	public static final int FLOW_IN = 1;
	public static final int FLOW_OUT = 2;

	private P2bAssetModel assetModel;
	/**
	 * Re-read from every handled intent; it picks startActivityForResult over startActivity when
	 * forwarding.
	 */
	private boolean autoFinish = false;

	private ActivityContentModel activityModel = null;
	private MarqueeTextView marqueeText;
	private View marqueeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouzubao);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.star_high);
		toolbar.setTitle(R.string.tag_my_pro_title);
		toolbar.inflateMenu(R.menu.menu_my);
		toolbar.setOnMenuItemClickListener(this);

		findViewById(R.id.btn_in).setOnClickListener(this);
		findViewById(R.id.btn_out).setOnClickListener(this);

		findViewById(R.id.btn_invest).setOnClickListener(this);
		findViewById(R.id.tv_userStatis).setOnClickListener(this);
		findViewById(R.id.tv_investReceivable).setOnClickListener(this);
		findViewById(R.id.tv_incomelist).setOnClickListener(this);
		findViewById(R.id.tv_autoInvest).setOnClickListener(this);
		findViewById(R.id.tv_messages).setOnClickListener(this);
		findViewById(R.id.tv_inviteAccount).setOnClickListener(this);
		findViewById(R.id.tv_customerSpecialPrincipalList).setOnClickListener(this);
		findViewById(R.id.tv_customerVoucher).setOnClickListener(this);

		marqueeText = (MarqueeTextView) findViewById(R.id.marquee_activity);
		marqueeLayout = findViewById(R.id.layout_marquee);
		marqueeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is the link stored by update(); until a banner reply arrives the tag is
				// null and a tap does nothing.
				String link = (String) v.getTag();
				if(!StringUtils.isEmpty(link)) {
					H5Helper.loadUrl(ShouZuBaoActivity.this, link);
				}
			}
		});

		activityModel = new ActivityContentModel();
		// Each model gets this activity as observer before its request is sent, so the reply
		// reaches update().
		activityModel.addObserver(this);
		activityModel.requestActivityContent();
		
		assetModel = new P2bAssetModel();
		assetModel.addObserver(this);
		assetModel.requestP2bAsset();

		// The launching intent is handled here, and later intents to a reused instance go through
		// onNewIntent.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		autoFinish = intent.getBooleanExtra(PARAM_AUTO_FINISH, false);
		Paychannel paychannel = intent.getParcelableExtra(PARAM_PAYCHANNEL);
		if(paychannel != null) {
			int flow = intent.getIntExtra(PARAM_FLOW, 0);
			if(flow > 0) {
				Intent flowIntent = new Intent();
				// Any positive flow other than FLOW_IN opens the out screen, so both 2 and 5 go to
				// ProjectOutActivity.
				flowIntent.setClass(ShouZuBaoActivity.this, flow == FLOW_IN ? ProjectInActivity.class : ProjectOutActivity.class);
				flowIntent.putExtra(PARAM_PAYCHANNEL, paychannel);
				if(autoFinish) {
					// Request code 1 pairs with onActivityResult, which finishes this screen
					// whatever the result.
					startActivityForResult(flowIntent, 1);
				}
				else {
					startActivity(flowIntent);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code is checked; the result code and data are ignored, so a cancelled
		// child also closes this screen.
		switch(requestCode) {
			case 1:
				finish();
				break;
		}
	}
	
	/**
	 * Expects a non-null asset, because update() passes the parse result straight in; each of the
	 * three amounts goes through AmountUtils.formatAmount.
	 */
	private void showAsset(P2bAsset p2bAsset) {
		((TextView) findViewById(R.id.tv_totalAvl)).setText(AmountUtils.formatAmount(p2bAsset.getTotal()));
		((TextView) findViewById(R.id.tv_today)).setText(AmountUtils.formatAmount(p2bAsset.getTodayEarn()));
		((TextView) findViewById(R.id.tv_sum)).setText(AmountUtils.formatAmount(p2bAsset.getTotalEarn()));
	}

	@Override
	public void onClick(View v) {
		// The web-page cases return early, so only the in, out and invest buttons reach the
		// startActivity at the end.
		Intent intent = new Intent();
		switch(v.getId()) {
			case R.id.btn_in:
				intent.setClass(this, ProjectInActivity.class);
				break;
			case R.id.btn_out:
				intent.setClass(this, ProjectOutActivity.class);
				break;

			case R.id.btn_invest:
				// HomeActivity reads PARAM_TAB to open on the invest tab.
				intent.putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_INVEST);
				intent.setClass(this, HomeActivity.class);
				break;

			case R.id.tv_userStatis:
				H5Helper.loadUrl(this, ApiConfig.userStatis());
				return;
			case R.id.tv_investReceivable:
				H5Helper.loadUrl(this, ApiConfig.investReceivable());
				return;
			case R.id.tv_incomelist:
				H5Helper.loadUrl(this, ApiConfig.incomelist());
				return;
			case R.id.tv_autoInvest:
				H5Helper.loadUrl(this, ApiConfig.autoInvest());
				return;
			case R.id.tv_messages:
				H5Helper.loadUrl(this, ApiConfig.messages());
				return;
			case R.id.tv_inviteAccount:
				H5Helper.loadUrl(this, ApiConfig.inviteAccount());
				return;
			case R.id.tv_customerSpecialPrincipalList:
				H5Helper.loadUrl(this, ApiConfig.customerSpecialPrincipalList());
				return;
			case R.id.tv_customerVoucher:
				H5Helper.loadUrl(this, ApiConfig.customerVoucher());
				return;
		}
		startActivity(intent);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Returns true only for the settings item, so other items are left to the default
		// handling.
		boolean done = false;
		switch(item.getItemId()){
			case R.id.my_settings:
				H5Helper.loadUrl(this, ApiConfig.setting());
				done = true;
				break;
		}
		return done;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Both models notify the same method, so reference identity picks the parser that matches
		// the data.
		if(observable == assetModel) {
			P2bAsset p2bAsset = assetModel.parseP2bAsset(data);
			showAsset(p2bAsset);
		}
		else if(observable == activityModel) {
			ActivityContent ac = activityModel.parseActivityContent(data);
			// A null parse leaves the banner layout as it was, so no banner is shown by this code.
			if(ac != null) {
				marqueeText.setText(ac.getText());
				marqueeLayout.setTag(ac.getLinkUrl());
				marqueeLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
