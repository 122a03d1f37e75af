/*
 * A first-time top-up step that collects the amount, name, ID number, bank and card number. Name
 * and ID are prefilled in formatted form from the pay channel the host activity (CashOutInfo)
 * supplies. The bank starts as the host's getBank() and is replaced on resume by any selection in
 * the shared BankList. Submitting validates the input and sends a recharge request with a per-view
 * request id. An accepted reply hands the returned parameters to PayResultUtils.pay with
 * resultHandler and message code 1, and the handler later posts the result to url_return and
 * closes the activity. Any other reply moves the flow to the result step. onPop clears every field
 * and the shared selection.
 */
package com.lannolor.hrdapp.business.my.project.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.model.bean.RechargeApply;
import com.lannolor.hrdapp.business.my.model.RechargeApplyModel;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.IdGenerator;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.PayResultUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 转入，首次
 */
public class InLianlianFirst extends BaseFlowFragment implements View.OnClickListener, FlowAdapter.Poppable {

	private Paychannel payChannel = null;
	private Bank bank = null;
	private TextView payText;
	private TextView availText;
	private EditText amountEdit;
	private EditText nameEdit;
	private EditText idCardEdit;
	private TextView bankText;
	private TextView bankLimitText;
	private EditText bankCardEdit;

	private RechargeApply rechargeApply = null;
	private RechargeApplyModel rechargeModel = null;
	private String requestId = null;
	
	/**
	 * Receives the payment result sent by PayResultUtils.pay under code 1; it runs on the main
	 * looper so it can start the web page and finish the activity.
	 */
	private Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 1:
					if(PayResultUtils.handlePayResult(getContext(), (String) msg.obj)) {
						try {
							JSONObject obj = new JSONObject(rechargeApply.getParams());
							String urlReturn = obj.getString("url_return");
							H5Helper.postUrl(getContext(), urlReturn, "res_data=" + msg.obj);
							getActivity().finish();
						}
						catch(Exception e) {
						}
					}
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};

	/**
	 * Overwrites the bank taken from getBank() only when the shared list has a selection.
	 */
	private void refreshBank() {
		BankList bl = ((CashOutInfo) getActivity()).getBankList();
		if(bl != null) {
			bank = bl.getSelected();
			if(bank != null) {
				bankText.setText(bank.getBankName());
				String limitText = String.format(ResourceUtils.getString(R.string.format_pay_limit), bank.getPerQuota(), bank.getDayQuota());
				bankLimitText.setText(limitText);
			}
		}
	}

	/**
	 * Order: amount, minimum amount, name, ID, bank, card number. Only the first failure is
	 * alerted.
	 */
	private boolean validateInput() {
		String title = ResourceUtils.getString(R.string.alert_title);
		String error = "";
		if(amountEdit.getText().length() == 0) {
			error = "请输入充值金额";
		}
		else if(AmountUtils.isLessThan(amountEdit.getText().toString(), ApiConfig.INVEST_IN_OUT_LIMIT)) {
			error = "请输入正确金额";
		}
		else if(nameEdit.getText().length() == 0) {
			error = "请输入姓名";
		}
		else if(idCardEdit.getText().length() == 0) {
			error = "请输入身份证";
		}
		else if(bankText.getText().length() == 0) {
			error = "请选择银行";
		}
		else if(bankCardEdit.getText().length() == 0) {
			error = "请输入银行卡号";
		}
		if(error.length() > 0) {
			DialogUtils.showAlert(getActivity(), title, error, null, null);
			return false;
		}
		return true;
	}

	@Override
	public void onPop() {
		amountEdit.setText("");
		nameEdit.setText("");
		idCardEdit.setText("");
		bankText.setText("");
		bankCardEdit.setText("");
		// Clearing the shared selection stops refreshBank from restoring the old bank on the next
		// resume.
		BankList bl = ((CashOutInfo) getActivity()).getBankList();
		if(bl != null) {
			bl.select(null);
		}
	}

	@Override
	public void onClick(View view) {
		if(flowNavigator == null) return;
		switch(view.getId()) {
			case R.id.btn_invest:
				if(validateInput()) {
					if(validateInput()) {
						rechargeModel = new RechargeApplyModel();
						rechargeModel.addObserver(new Observer() {
							@Override
							public void update(Observable observable, Object data) {
								rechargeApply = rechargeModel.parseRechargeApply(data);
								if(rechargeApply != null && (rechargeApply.getRespCode().equals("00000000") || rechargeApply.getRespCode().equals("11111111"))) {
									// Message code 1 matches the case in resultHandler that
									// completes the payment.
									PayResultUtils.pay(((CashOutInfo) getActivity()).getPaychannel().getId(), rechargeApply.getParams(), getActivity(), resultHandler, 1);
								}
								else {
									flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
								}
							}
						});
						// masked values fall back to the pay channel's stored data
						String rname = nameEdit.getText().toString();
						if(rname.contains("*")) {
							rname = payChannel.getRealName();
						}
						String cardId = idCardEdit.getText().toString();
						// The check is on the whole string, so any value still holding a '*' is
						// replaced in full by getCertNo(), even after a partial edit.
						if(cardId.contains("*")) {
							cardId = payChannel.getCertNo();
						}
						// Unlike the repeat-top-up step, the typed card number is sent next to the
						// bank code, with the resolved name and ID.
						rechargeModel.requestRechargeApply(payChannel.getId(), amountEdit.getText().toString(), null, bank.getBankCode(), bankCardEdit.getText().toString(), rname, "0", cardId, requestId);
					}
				}
				break;
			case R.id.tv_bank_select:
				flowNavigator.pushFragment(FlowAdapter.FLOW_BANK_SELECT);
				break;
		}
	}

	/**
	 * Cached so that returning to this step keeps the typed values. A view can have only one
	 * parent, so it is detached first.
	 */
	private View rootView = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if(parent != null) {
				parent.removeView(rootView);
			}
			amountEdit.requestFocus();
			return rootView;
		}
		rootView = inflater.inflate(R.layout.fragment_lianlian_first, null);
		rootView.findViewById(R.id.tv_bank_select).setOnClickListener(this);
		rootView.findViewById(R.id.btn_invest).setOnClickListener(this);

		payText = (TextView) rootView.findViewById(R.id.tv_pay);
		availText = (TextView) rootView.findViewById(R.id.tv_avail);
		amountEdit = (EditText) rootView.findViewById(R.id.tv_amount);
		nameEdit = (EditText) rootView.findViewById(R.id.tv_name);
		idCardEdit = (EditText) rootView.findViewById(R.id.tv_id_card);
		bankText = (TextView) rootView.findViewById(R.id.tv_bank_select);
		bankLimitText = (TextView) rootView.findViewById(R.id.tv_bank_select_extra);
		bankCardEdit = (EditText) rootView.findViewById(R.id.tv_bank_id);
		amountEdit.setFilters(new InputFilter[]{StringUtils.amountInputFilter()});

		payChannel = ((CashOutInfo) getActivity()).getPaychannel();
		if(payChannel != null) {
			// Only non-empty formatted values are prefilled; otherwise the fields are left for the
			// user to type.
			String n = StringUtils.formatName(payChannel.getRealName());
			if(!StringUtils.isEmpty(n)) {
				nameEdit.setText(n);
			}
			String c = StringUtils.formatIdCard(payChannel.getCertNo());
			if(!StringUtils.isEmpty(c)) {
				idCardEdit.setText(c);
			}
		}
		// The initial bank comes from the host and is replaced on resume only if the shared list
		// has a selection.
		bank = ((CashOutInfo) getActivity()).getBank();
		payText.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_hint), "" + payChannel.getName()));
		availText.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_avail), AmountUtils.formatAmount(payChannel.getAvlAmount())));
		// One id per inflated view, so repeated submits from it share the id.
		requestId = IdGenerator.generateUuid();

		amountEdit.requestFocus();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshBank();
	}

}
