/*
 * Runs a step flow like ProjectInActivity: pushFragment maps a flow code to a fragment, pushes it
 * onto the FlowAdapter behind the ViewPager and shows the newest page, starting at the channel
 * step when the intent carries a channel and at PaySelect otherwise. For Lianlian, the channel
 * step needs an opened channel with a balance, or the user is sent to ShouZuBaoActivity to
 * recharge. Other channels must be opened and bound: a missing bind loads a bind request, a
 * missing open asks first, and update posts the URL and params of either request through H5Helper.
 */
package com.lannolor.hrdapp.business.my.project.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.project.fragment.Out;
import com.lannolor.hrdapp.business.my.project.fragment.OutResult;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.CitySelect;
import com.lannolor.hrdapp.common.fragment.PaySelect;
import com.lannolor.hrdapp.common.fragment.ProvinceSelect;
import com.lannolor.hrdapp.common.model.PayBindApplyModel;
import com.lannolor.hrdapp.common.model.PayOpenApplyModel;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.PayBindApply;
import com.lannolor.hrdapp.common.model.bean.PayOpenApply;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;

import java.util.Observable;
import java.util.Observer;

public class ProjectOutActivity extends BaseActivity implements FlowAdapter.FlowNavigator,
		CashOutInfo, Observer {

	/**
	 * Shared step state exposed through CashOutInfo; unlike ProjectInActivity, setAmount stores
	 * the amount and getAmount returns it, starting as null.
	 */
	private Paychannel paychannel = null;
	private String amount = null;
	private Bank bank = null;
	private BankList bankList = null;
	private FlowAdapter flowAdapter;
	private ViewPager viewPager;

	/**
	 * Both models are registered in onCreate before the first push, so their loads reach update.
	 */
	private PayOpenApplyModel payOpenObservable = null;
	private PayBindApplyModel payBindObservable = null;

	@Override
	public String getAmount() {
		return amount;
	}

	@Override
	public Bank getBank() {
		return bank;
	}

	@Override
	public BankList getBankList() {
		return bankList;
	}

	/**
	 * The maximum and the next date are not kept: both getters return null and setNextDate
	 * discards its argument.
	 */
	@Override
	public String getMaxOut() {
		return null;
	}

	@Override
	public String getNextDate() {
		return null;
	}

	/**
	 * Reports type 2; ProjectInActivity reports 1.
	 */
	@Override
	public int getPayType() {
		return 2;
	}

	@Override
	public Paychannel getPaychannel() {
		return paychannel;
	}

	@Override
	public String getTotal() {
		return "";
	}

	/**
	 * Back pops one step while more than one is stacked; from the first step it falls through to
	 * the default back handling of the activity.
	 */
	@Override
	public void onBackPressed() {
		if (flowAdapter.getCount() > 1) {
			popFragment();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow);
		viewPager = (ViewPager) findViewById(R.id.pager);
		flowAdapter = new FlowAdapter(getSupportFragmentManager(), viewPager);
		viewPager.setAdapter(flowAdapter);
		payOpenObservable = new PayOpenApplyModel();
		payOpenObservable.addObserver(this);

		payBindObservable = new PayBindApplyModel();
		payBindObservable.addObserver(this);

		paychannel = getIntent().getParcelableExtra(ShouZuBaoActivity.PARAM_PAYCHANNEL);
		if (paychannel != null) {
			pushFragment(FlowAdapter.FLOW_PROJECT);
		} else {
			pushFragment(FlowAdapter.FLOW_PAY_SELECT);
		}
	}

	@Override
	public void popAllButFirst() {
		flowAdapter.popAllButFirst();
	}

	@Override
	public void popFragment() {
		flowAdapter.pop();
	}

	/**
	 * Pushes at most one fragment, then moves the pager to the last page; only the not-opened
	 * prompt for non-Lianlian channels returns before that.
	 */
	@Override
	public void pushFragment(int flow) {
		String clazzName = null;
		Class<?> clazz = null;
		switch (flow) {
		case FlowAdapter.FLOW_PAY_SELECT:
			clazz = PaySelect.class;
			clazzName = clazz.getName();
			flowAdapter.push(clazzName);
			break;
		case FlowAdapter.FLOW_PROJECT:
			if (paychannel != null) {
				// Lianlian is decided here on open state and balance alone; hasBind is never
				// checked for it.
				if (paychannel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN) {
					// withdrawal needs an opened channel with a positive available balance
					if (paychannel.getHasOpen() == 1 && NumberUtils.toDouble(paychannel.getAvlAmount()) > 0.0001) {
						// An avlAmount of "0.01" passes and pushes Out, while "0.00" or "0.0001"
						// falls to the recharge alert.
						clazz = Out.class;
						clazzName = clazz.getName();
						flowAdapter.push(clazzName);
					} else {
						// This branch breaks rather than returns, so setCurrentItem still runs
						// with the stack unchanged.
						DialogUtils.showAlert(this, ResourceUtils.getString(R.string.alert_title), "请先充值",
								new DialogInterface.OnClickListener() {
					
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// Confirming hands off to ShouZuBaoActivity with FLOW_IN
										// and the same channel, then finishes so back does not
										// land here.
										Intent intent = new Intent();
										intent.putExtra(ShouZuBaoActivity.PARAM_FLOW, ShouZuBaoActivity.FLOW_IN);
										intent.putExtra(ShouZuBaoActivity.PARAM_PAYCHANNEL, paychannel);
										intent.setClass(ProjectOutActivity.this, ShouZuBaoActivity.class);
										startActivity(intent);
										ProjectOutActivity.this.finish();
									}
								}, new DialogInterface.OnClickListener() {
					
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
					}
					// Ends the Lianlian case, so the open and bind checks below apply only to
					// other channel ids.
					break;
				}
				// For other channels, opened and bound pushes Out; opened but unbound loads a bind
				// request and pushes nothing, with its result reaching update; unopened prompts
				// before loading an open request.
				if (paychannel.getHasOpen() == 1) {
					if (paychannel.getHasBind() == 1) {
						clazz = Out.class;
						clazzName = clazz.getName();
						flowAdapter.push(clazzName);
					} else {
						payBindObservable.loadPayBindApply(paychannel.getId());
					}
				} else {
					DialogUtils.showAlert(this, ResourceUtils.getString(R.string.alert_title), "是否开通", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							payOpenObservable.loadPayOpenApply(paychannel.getId());
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					// Returning skips setCurrentItem while the open prompt is showing.
					return;
				}
			}
			break;
		case FlowAdapter.FLOW_RESULT:
			clazz = OutResult.class;
			clazzName = clazz.getName();
			flowAdapter.push(clazzName);
			break;
		// Province and city selection steps exist only in this flow; FLOW_BANK_SELECT has no case
		// here and pushes nothing.
		case FlowAdapter.FLOW_PROVINCE_SELECT:
			clazz = ProvinceSelect.class;
			clazzName = clazz.getName();
			flowAdapter.push(clazzName);
			break;
		case FlowAdapter.FLOW_CITY_SELECT:
			clazz = CitySelect.class;
			clazzName = clazz.getName();
			flowAdapter.push(clazzName);
			break;
		}
		// With two steps stacked, this selects index 1, the newest.
		viewPager.setCurrentItem(flowAdapter.getCount() - 1);
	}

	@Override
	public void setAmount(String amount) {
		this.amount = amount;
	}

	@Override
	public void setBank(Bank bank) {
		this.bank = bank;
	}

	@Override
	public void setBankList(BankList bankList) {
		this.bankList = bankList;
	}

	@Override
	public void setNextDate(String nextDate) {
	}

	@Override
	public void setPaychannel(Paychannel paychannel) {
		this.paychannel = paychannel;
	}

	/**
	 * Dispatches the same way as ProjectInActivity: the identity of the notifying model picks the
	 * parser, and a null result posts nothing.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable == payOpenObservable) {
			PayOpenApply payOpenApply = payOpenObservable.parsePayOpenApply(data);
			if (payOpenApply != null) {
				H5Helper.postUrl(this, payOpenApply.getActionUrl(), payOpenApply.getParams(), true);
			}
		} else if (observable == payBindObservable) {
			PayBindApply payBindApply = payBindObservable.parsePayBindApply(data);
			if (payBindApply != null) {
				H5Helper.postUrl(this, payBindApply.getActionUrl(), payBindApply.getParams(), true);
			}
		}
	}

}
