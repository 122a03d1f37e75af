/*
 * Runs a multi-page investment flow inside a ViewPager whose pages come from a FlowAdapter,
 * starting with the Invest page and adding pages by flow code. The activity also serves as the
 * CashOutInfo store that its pages write to and read from: pay channel, amount, bank, bank list,
 * next date and max out. The amount first comes from the PARAM_AMOUNT intent extra. Back removes
 * the top page until only the first is left.
 */
package com.lannolor.hrdapp.business.invest.treasure.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.invest.treasure.fragment.Invest;
import com.lannolor.hrdapp.business.invest.treasure.fragment.InvestByCard;
import com.lannolor.hrdapp.business.invest.treasure.fragment.Result;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BankPreview;
import com.lannolor.hrdapp.common.fragment.BankSelect;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;

public class TreasureActivity extends BaseActivity implements FlowAdapter.FlowNavigator, CashOutInfo
{
	public static final String PARAM_AMOUNT = "amount";
	
	private ViewPager pager;
	
	private FlowAdapter flowAdapter;
	
	/**
	 * Set by Invest and InvestByCard through setPaychannel, and read by later pages of the flow.
	 */
	private Paychannel paychannel = null;
	
	private String amount = "";
	
	private String nextDate = "";
	
	private String maxOut = "";
	
	private Bank bank = null;
	
	private BankList bankList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow);

		pager = (ViewPager) findViewById(R.id.pager);

		flowAdapter = new FlowAdapter(getSupportFragmentManager(), pager);
		pager.setAdapter(flowAdapter);
		
		// getStringExtra returns null when the extra is absent, so amount can become null instead
		// of keeping the empty default.
		amount = getIntent().getStringExtra(PARAM_AMOUNT);

		// The keyboard stays hidden when the flow opens, even though Invest requests focus for its
		// amount field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The flow always starts on the Invest page.
		pushFragment(FlowAdapter.FLOW_PROJECT);
	}

	@Override
	public void onBackPressed()
	{
		// While more than one page is open, back removes the top page. With only the first page
		// left, it falls through to the default back handling.
		if (flowAdapter.getCount() > 1)
		{
			popFragment();
		} else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void popAllButFirst()
	{
		flowAdapter.popAllButFirst();
	}

	@Override
	public void popFragment()
	{
		flowAdapter.pop();
	}

	@Override
	public void pushFragment(int type)
	{
		// Any other code pushes nothing but still moves to the last page.
		switch (type)
		{
		case FlowAdapter.FLOW_PROJECT:
			flowAdapter.push(Invest.class.getName());
			break;
			
		case FlowAdapter.FLOW_PROJECT_EXTEND:
			flowAdapter.push(InvestByCard.class.getName());
			break;

		case FlowAdapter.FLOW_BANK_SELECT:
			flowAdapter.push(BankSelect.class.getName());
			break;

		case FlowAdapter.FLOW_BANK_PREVIEW:
			flowAdapter.push(BankPreview.class.getName());
			break;
			
		case FlowAdapter.FLOW_RESULT:
			flowAdapter.push(Result.class.getName());
			break;
		}
		pager.setCurrentItem(flowAdapter.getCount() - 1);
	}

	@Override
	public void setAmount(String amount)
	{
		this.amount = amount;
		
	}

	@Override
	public void setBank(Bank bank)
	{
		this.bank = bank;
	}

	@Override
	public void setBankList(BankList bankList)
	{
		this.bankList = bankList;
	}

	/**
	 * The value is dropped, and getTotal always returns an empty string.
	 */
	public void setTotal(String total)
	{
		
	}

	@Override
	public void setNextDate(String nextDate)
	{
		this.nextDate = nextDate;
	}

	public void setMaxOut(String maxOut)
	{
		this.maxOut = maxOut;
	}

	@Override
	public void setPaychannel(Paychannel paychannel)
	{
		this.paychannel = paychannel;
	}

	@Override
	public String getAmount()
	{
		return amount;
	}

	@Override
	public Bank getBank()
	{
		return bank;
	}

	@Override
	public BankList getBankList()
	{
		return bankList;
	}

	@Override
	public String getTotal()
	{
		return "";
	}

	@Override
	public String getNextDate()
	{
		return nextDate;
	}

	@Override
	public String getMaxOut()
	{
		return maxOut;
	}

	@Override
	public Paychannel getPaychannel()
	{
		return paychannel;
	}

	/**
	 * Returns the same pay type value as Invest.getPayType.
	 */
	@Override
	public int getPayType()
	{
		return 3;
	}
}
