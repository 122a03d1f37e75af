/*
 * Reuses Invest's layout and confirm logic to pay with a bank card the user enters by hand. It
 * hides the channel list and shows the card form, prefilled with the channel, amount, name and ID
 * held by the activity. On confirm, the form fields are checked before Invest's own checks and
 * copied into the shared PaychannelBank, and then Invest's confirm runs. The bank comes from the
 * BankSelect page through the activity, and onResume shows its name.
 */
package com.lannolor.hrdapp.business.invest.treasure.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.PaychannelBank;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class InvestByCard extends Invest
{
	private View paySelectLayout;
	
	private View bindCardLayout;
	
	private EditText nameInput;
	
	private EditText idInput;
	
	private EditText bankInput;
	
	private EditText cardInput;
	
	/**
	 * Kept apart from Invest's private cached view, so a repeat onCreateView returns here without
	 * setting up the form again.
	 */
	private View cachedRootView = null;
	
	@Override
	protected boolean validateInput()
	{
		String alertTitle = ResourceUtils.getString(R.string.alert_title);
		String message = "";
		
		if (nameInput.getText().length() == 0)
		{
			message = "请输入姓名";
		} else if (idInput.getText().length() == 0)
		{
			message = "请输入身份证号码";
		} else if (bankInput.getText().length() == 0)
		{
			message = "请选择银行";
		} else if (cardInput.getText().length() == 0)
		{
			message = "请输入银行卡号";
		}

		if (message.length() > 0)
		{
			DialogUtils.showAlert(getActivity(), alertTitle, message, null, null);
			return false;
		}
		else
		{
			// The form fields are checked first, then Invest's amount, minimum and channel checks.
			return super.validateInput();
		}
	}
	
	@Override
	public void onClick(View v)
	{
		if (flowNavigator == null)
		{
			return;
		}
		
		switch (v.getId())
		{
			// Tapping the bank field opens BankSelect; the chosen bank appears when this page
			// resumes.
			case R.id.tv_bank:
				flowNavigator.pushFragment(FlowAdapter.FLOW_BANK_SELECT);
				break;
			case R.id.btn_confirm:
				if (validateInput())
				{
					// This page is pushed only for a PaychannelBank, whose channel was stored in
					// the activity before the push.
					PaychannelBank paychannelBank = (PaychannelBank) paychannel;
					paychannelBank.setRealName(nameInput.getText().toString());
					paychannelBank.setCertNo(idInput.getText().toString());
					// The bank code comes from the bank stored in the activity, not from the bank
					// field's text.
					paychannelBank.setBankCode(((CashOutInfo) getActivity()).getBank().getBankCode());
					paychannelBank.setCardNo(cardInput.getText().toString());
					// With a non-empty bank code now on the channel, Invest takes the card pay
					// branch instead of pushing this page again.
					super.onClick(v);
				}
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (cachedRootView != null)
		{
			ViewGroup parent = (ViewGroup) cachedRootView.getParent();
			if (parent != null)
			{
				parent.removeView(cachedRootView);
			}
			
			return cachedRootView;
		}
		else
		{
			cachedRootView = super.onCreateView(inflater, container, savedInstanceState);
			paySelectLayout = cachedRootView.findViewById(R.id.layout_pay_select);
			// Channel choice is already made, so the list is hidden and the card form shown.
			paySelectLayout.setVisibility(View.GONE);
			bindCardLayout = cachedRootView.findViewById(R.id.layout_bind_card);
			bindCardLayout.setVisibility(View.VISIBLE);
			nameInput = (EditText) cachedRootView.findViewById(R.id.tv_name);
			idInput = (EditText) cachedRootView.findViewById(R.id.tv_id);
			bankInput = (EditText) cachedRootView.findViewById(R.id.tv_bank);
			cardInput = (EditText) cachedRootView.findViewById(R.id.tv_card);
			
			cachedRootView.findViewById(R.id.tv_bank_preview).setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					flowNavigator.pushFragment(FlowAdapter.FLOW_BANK_PREVIEW);
				}
			});
			bankInput.setOnClickListener(this);
			
			// Goes through Invest.setPaychannel, which also writes the channel back to the
			// activity.
			setPaychannel(((CashOutInfo) getActivity()).getPaychannel());
			setAmount(((CashOutInfo) getActivity()).getAmount());
			// Shows the raw amount text that Invest handed over before the push.
			amountInput.setText(getAmount());
			amountInput.setSelection(getAmount().length());
			
			if (paychannel != null)
			{
				// Name and ID are filled only when the formatted values are non-empty.
				String name = StringUtils.formatName(paychannel.getRealName());
				if (!StringUtils.isEmpty(name))
				{
					nameInput.setText(name);
				}

				String id = StringUtils.formatIdCard(paychannel.getCertNo());
				if (!StringUtils.isEmpty(id))
				{
					idInput.setText(id);
				}
			}
			
			return cachedRootView;
		}
	}
	
	@Override
	public void onResume()
	{
		// Invest's resume runs first, with its login check and channel query, and then the
		// selected bank's name is shown.
		super.onResume();
		Bank bank = ((CashOutInfo) getActivity()).getBank();
		if (bank != null)
		{
			bankInput.setText(bank.getBankName());
		}
	}
}
