/*
 * A step in a flow that tops up from a pay channel already used before, collecting only an amount
 * and a bank. The host activity must implement CashOutInfo. It supplies the pay channel when the
 * view is built and the shared BankList whose selection is re-read on every resume, so a bank
 * chosen on the bank-select step appears on return. Submitting validates the input and then sends
 * a recharge request with a request id made once per view. If the reply carries an accepted code,
 * the returned parameters are posted to the action URL in a web page; otherwise the flow moves to
 * the result step. onPop clears the inputs and the shared selection.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转入，非首次
 */
public class InHuiFuNonFirst extends BaseFlowFragment implements View.OnClickListener, FlowAdapter.Poppable {

	private Paychannel payChannel = null;
	private Bank bank = null;
	private TextView payText;
	private TextView availText;
	private EditText amountEdit;
	private TextView bankText;
	private TextView bankLimitText;
	
	private RechargeApply rechargeApply = null;
	private RechargeApplyModel rechargeModel = null;
	private String requestId = null;
	
	/**
	 * Message 1 carries a pay-result string, and the handler runs on the main looper. If
	 * PayResultUtils accepts the result, the string is posted as res_data to url_return from the
	 * stored recharge parameters and the activity closes. A JSON error is swallowed, so the screen
	 * just stays open.
	 */
	private Handler resultHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 1:
					if(PayResultUtils.handlePayResult(getContext(), (String) msg.obj)) {
						try {
							JSONObject obj = new JSONObject(rechargeApply.getParams());
							String urlPosting = obj.getString("url_return");
							H5Helper.postUrl(getContext(), urlPosting, "res_data=" + msg.obj);
							getActivity().finish();
						}
						catch(JSONException ignored) {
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
	 * If there is no list or no selected bank, the previous bank and text are kept.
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
	 * Checks run in order, and only the first failure is shown. For example, an empty amount is
	 * reported even when no bank is chosen either, and an amount below INVEST_IN_OUT_LIMIT is
	 * rejected before the bank is checked.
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
		else if(bankText.getText().length() == 0) {
			error = "请选择银行";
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
		bankText.setText("");
		// Clearing the shared selection stops refreshBank from restoring the old bank when this
		// step is shown again.
		BankList bl = ((CashOutInfo) getActivity()).getBankList();
		if(bl != null) {
			bl.select(null);
		}
	}
	
	@Override
	public void onClick(View view) {
		// Clicks are ignored until the flow navigator is attached.
		if(flowNavigator == null) return;
		switch(view.getId()) {
			case R.id.btn_invest:
				if(validateInput()) {
					// A new model for each submit means the observer only hears the reply to this
					// request.
					rechargeModel = new RechargeApplyModel();
					rechargeModel.addObserver(new Observer() {
						@Override
						public void update(Observable observable, Object data) {
							rechargeApply = rechargeModel.parseRechargeApply(data);
							// Either response code opens the action URL. Any other code, or a null
							// parse, goes to the result step.
							if(rechargeApply != null && (rechargeApply.getRespCode().equals("00000000") || rechargeApply.getRespCode().equals("11111111"))) {
								H5Helper.postUrl(getContext(), rechargeApply.getActionUrl(), rechargeApply.getParams(), true);
							}
							else {
								flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
							}
						}
					});
					// The bank code fills both the bank and card arguments. requestId is reused
					// for every submit from this view, so a retry sends the same id.
					rechargeModel.requestRechargeApply(payChannel.getId(), amountEdit.getText().toString(), null, bank.getBankCode(), bank.getBankCode(), "", "0", "", requestId);
				}
				break;
			case R.id.tv_bank_select:
				flowNavigator.pushFragment(FlowAdapter.FLOW_BANK_SELECT);
				break;
		}
	}

	/**
	 * Cached so that returning to this step reuses the same view and typed values. A view can have
	 * only one parent, so it is detached first.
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
		rootView = inflater.inflate(R.layout.fragment_huifu_nonfirst, null);
		rootView.findViewById(R.id.tv_bank_select).setOnClickListener(this);
		rootView.findViewById(R.id.btn_invest).setOnClickListener(this);

		bankLimitText = (TextView) rootView.findViewById(R.id.tv_bank_select_extra);
		payText = (TextView) rootView.findViewById(R.id.tv_pay);
		availText = (TextView) rootView.findViewById(R.id.tv_avail);
		amountEdit = (EditText) rootView.findViewById(R.id.tv_amount);
		bankText = (TextView) rootView.findViewById(R.id.tv_bank_select);
		amountEdit.setFilters(new InputFilter[] { StringUtils.amountInputFilter() });

		// The pay channel is read once per inflated view; the labels show its name and formatted
		// available amount.
		payChannel = ((CashOutInfo) getActivity()).getPaychannel();
		payText.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_hint), "" + payChannel.getName()));
		availText.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_avail), AmountUtils.formatAmount(payChannel.getAvlAmount())));
		requestId = IdGenerator.generateUuid();

		amountEdit.requestFocus();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the selection each time the step is shown, which picks up a bank chosen on the
		// bank-select step.
		refreshBank();
	}
}
