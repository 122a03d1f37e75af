/*
 * Runs a multi-step flow: pushFragment maps a flow code to a fragment class, pushes its name onto
 * a FlowAdapter that backs the ViewPager, then shows the newest page. A channel in the launching
 * intent starts the flow at the channel step, otherwise at PaySelect. The CashOutInfo accessors
 * keep the chosen channel, bank and bank list on the activity. For an unopened HuiFu channel, the
 * confirm button of a dialog loads an open request, and update posts the result through H5Helper.
 */
package com.lannolor.hrdapp.business.my.project.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.project.fragment.InHuiFuNonFirst;
import com.lannolor.hrdapp.business.my.project.fragment.InLianlianFirst;
import com.lannolor.hrdapp.business.my.project.fragment.InLianlianNonFirst;
import com.lannolor.hrdapp.business.my.project.fragment.InResult;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BankSelect;
import com.lannolor.hrdapp.common.fragment.PaySelect;
import com.lannolor.hrdapp.common.model.PayBindApplyModel;
import com.lannolor.hrdapp.common.model.PayOpenApplyModel;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.PayBindApply;
import com.lannolor.hrdapp.common.model.bean.PayOpenApply;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

public class ProjectInActivity extends BaseActivity implements FlowAdapter.FlowNavigator,
		CashOutInfo, Observer {

	/**
	 * paychannel is first read from the intent and can be replaced through setPaychannel, which
	 * changes what the next FLOW_PROJECT push picks.
	 */
	private Paychannel paychannel = null;
	private Bank bank = null;
	private BankList bankList = null;

	private FlowAdapter flowAdapter;
	private ViewPager viewPager;

	/**
	 * Both models are created and registered in onCreate before the first push, so any later load
	 * reaches update.
	 */
	private PayOpenApplyModel payOpenObservable = null;
	private PayBindApplyModel payBindObservable = null;

	/**
	 * No amount, maximum or next date is kept here: these getters return null and the matching
	 * setters discard their argument.
	 */
	@Override
	public String getAmount() {
		return null;
	}

	@Override
	public Bank getBank() {
		return bank;
	}

	@Override
	public BankList getBankList() {
		return bankList;
	}

	@Override
	public String getMaxOut() {
		return null;
	}

	@Override
	public String getNextDate() {
		return null;
	}

	/**
	 * Reports type 1; ProjectOutActivity reports 2.
	 */
	@Override
	public int getPayType() {
		return 1;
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
	 * Back pops the top step while more than one is stacked and leaves the activity only from the
	 * first step; with PaySelect and a channel step stacked, back returns to PaySelect.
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

	/**
	 * A re-delivered intent trims the stack to its first step; its extras are not read, so
	 * paychannel keeps its current value.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		flowAdapter.popAllButFirst();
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
	 * Pushes at most one fragment; the pager then moves to the last page unless the HuiFu prompt
	 * returned early.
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
				// Channel ids other than HuiFu and Lianlian leave clazz null, so nothing is
				// pushed.
				switch (paychannel.getId()) {
				case Paychannel.PAY_CHANNEL_HUIFU:// HuiFu
					// Only a hasOpen of 1 counts as opened; any other value prompts the user
					// instead of pushing a step.
					if (paychannel.getHasOpen() == 1) {
						clazz = InHuiFuNonFirst.class;
					} else {
						DialogUtils.showAlert(this, ResourceUtils.getString(R.string.alert_title), "是否开通", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The answer to the open request arrives in update through the
								// observer registration, not here.
								payOpenObservable.loadPayOpenApply(paychannel.getId());
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						// Returning skips setCurrentItem, so the pager stays where it is while the
						// dialog shows.
						return;
					}
					break;
				case Paychannel.PAY_CHANNEL_LIANLIAN:// 连连支付
					// Lianlian never prompts: an opened channel gets InLianlianNonFirst and an
					// unopened one gets InLianlianFirst.
					if (paychannel.getHasOpen() == 1) {
						clazz = InLianlianNonFirst.class;
					} else {
						clazz = InLianlianFirst.class;
					}
					break;
				}
				if (clazz != null) {
					clazzName = clazz.getName();
					if (!StringUtils.isEmpty(clazzName)) {
						flowAdapter.push(clazzName);
					}
				}
			}
			break;
		case FlowAdapter.FLOW_BANK_SELECT:
			clazz = BankSelect.class;
			clazzName = clazz.getName();
			flowAdapter.push(clazzName);
			break;
		// Unknown flow codes push nothing but still reach setCurrentItem.
		default:
			break;
		case FlowAdapter.FLOW_RESULT:
			clazz = InResult.class;
			clazzName = clazz.getName();
			flowAdapter.push(clazzName);
			break;
		}
		viewPager.setCurrentItem(flowAdapter.getCount() - 1);
	}

	@Override
	public void setAmount(String amount) {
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
	 * Picks the notifying model by identity; a null parse result is ignored and nothing is posted.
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
