/*
 * Shows the first investment page: the user types an amount, picks a pay channel from a list, can
 * apply rewards, and confirms. On resume, investModel is queried for the channels and usable
 * rewards, while homeConfigModel loads the minimum amount; both report back through update.
 * Confirm is throttled, validated, and then branches on channel type: a quick account goes through
 * MonthlyTransferInModel and then to the Result page; a bank channel with no bank code moves to
 * InvestByCard; a bank channel with a code submits a card payment whose result returns through
 * handler. State is shared with the host by casting getActivity() to CashOutInfo, so the host must
 * implement it.
 */
package com.lannolor.hrdapp.business.invest.treasure.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.model.MonthlyTreasureModel;
import com.lannolor.hrdapp.business.invest.model.MonthlyCardPayModel;
import com.lannolor.hrdapp.business.invest.model.MonthlyInvestModel;
import com.lannolor.hrdapp.business.invest.model.bean.MonthlyCardPayApply;
import com.lannolor.hrdapp.business.invest.model.bean.MonthlyInvest;
import com.lannolor.hrdapp.business.my.model.MonthlyTransferInModel;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyTransferIn;
import com.lannolor.hrdapp.business.my.project.controller.ShouZuBaoActivity;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.adapter.PayAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.model.bean.PaychannelBank;
import com.lannolor.hrdapp.common.model.bean.PaychannelKuaijie;
import com.lannolor.hrdapp.common.model.bean.UserPaychannelList;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.IdGenerator;
import com.lannolor.hrdapp.common.utils.PayResultUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class Invest extends BaseFlowFragment implements View.OnClickListener, FlowAdapter.Poppable, PayAdapter.OnPaySelectListener, CashOutInfo, Observer
{
	private MonthlyTreasureModel homeConfigModel;
	
	protected String amount = "";
	
	/**
	 * Starts at the configured default and is replaced once homeConfigModel returns its minimum.
	 */
	private String minInvestAmount = ApiConfig.INVEST_TREASURE_LIMIT;

	private BankList bankList = null;

	private Bank bank = null;

	protected EditText amountInput = null;
	
	/**
	 * The usable rewards amount from the last invest query; it is sent with a request only when
	 * rewards are ticked and shown.
	 */
	protected String canUseRewards = "0.00";

	protected TextView redEnvelopeText = null;

	protected View redEnvelopeLayout = null;

	protected ImageView redSelectIcon = null;

	/**
	 * Toggled by the select icon, and reset on every channel reload in update.
	 */
	protected boolean useRedEnvelope = false;

	protected Button confirmButton = null;

	protected MonthlyTransferInModel transferInModel = null;
	
	protected MonthlyCardPayApply cardPayApply = null;
	
	protected MonthlyCardPayModel cardPayModel = null;
	
	protected MonthlyInvestModel investModel = null;

	protected Paychannel paychannel = null;
	
	/**
	 * A UUID sent with each transfer or card pay request. It is replaced after each confirm and on
	 * every resume, so each attempt carries a new number.
	 */
	protected String requestNo = null;
	
	/**
	 * Runs on the main looper so the pay result can touch views. Message 1 carries the pay result
	 * string from PayResultUtils.pay.
	 */
	private Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				confirmButton.setEnabled(true);
				// When the result is accepted, the url_return address from the card pay parameters
				// gets the result posted as res_data, and the activity closes.
				if (PayResultUtils.handlePayResult(getContext(), (String) msg.obj))
				{
					try
					{
						JSONObject params = new JSONObject(cardPayApply.getParams());
						String urlReturn = params.getString("url_return");
						H5Helper.postUrl(getContext(), urlReturn, "res_data=" + msg.obj);
						getActivity().finish();
					}
					catch (JSONException e)
					{
					}
				}
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};

	private View rootView = null;
	
	private RecyclerView recyclerView = null;
	
	private PayAdapter payAdapter = null;
	
	/**
	 * The setText call re-enters afterTextChanged through the watcher. Text is written back only
	 * when normalizing shortens it, so the nested pass leaves it alone once nothing more is
	 * trimmed.
	 */
	private void formatAmountInput()
	{
		String oldText = amountInput.getText().toString();
		String newText = StringUtils.normalizeAmount(oldText);
		if (oldText.length() > newText.length())
		{
			amountInput.setText(newText);
			amountInput.setSelection(newText.length());
		}
	}

	@Override
	public void onPop()
	{
		// Clears the amount when this page is popped.
		amountInput.setText("");
	}

	@Override
	public void onSelected(Paychannel paychannel)
	{
		setPaychannel(paychannel);
	}

	/**
	 * Checks run in order, and the first one that fails is shown. For example, with
	 * minInvestAmount "100", an input of "50" passes the 0.01 check but fails the minimum check
	 * and shows the 元起投 message. A missing channel is reported only after the amount is valid.
	 */
	protected boolean validateInput()
	{
		String alertTitle = ResourceUtils.getString(R.string.alert_title);
		String message = "";

		if (amountInput.getText().length() == 0)
		{
			message = "请输入投资金额";
		} else if (AmountUtils.isLessThan(amountInput.getText().toString(), "0.01"))
		{
			message = "请输入正确金额";
		} else if (AmountUtils.isLessThan(amountInput.getText().toString(), minInvestAmount))
		{
			message = "投资金额不足" + "(" + minInvestAmount + "元起投)";
		} else if (paychannel == null)
		{
			message = "请选择账户";
		}

		if (message.length() > 0)
		{
			DialogUtils.showAlert(getActivity(), alertTitle, message, null, null);
			return false;
		}
		return true;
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

	/**
	 * This page keeps no max out or next date: both getters return null, and setNextDate drops its
	 * value.
	 */
	@Override
	public String getMaxOut()
	{
		return null;
	}

	@Override
	public String getNextDate()
	{
		return null;
	}

	@Override
	public int getPayType()
	{
		return 3;
	}

	@Override
	public Paychannel getPaychannel()
	{
		return paychannel;
	}

	@Override
	public String getTotal()
	{
		return "";
	}

	@Override
	public void onClick(View view)
	{
		// Without a navigator no page can be pushed, so clicks are ignored.
		if (flowNavigator == null)
		{
			return;
		}

		switch (view.getId())
		{
		case R.id.btn_confirm:
			if (!validateInput())
			{
				break;
			}

			// The formatted amount is sent to the server; this local shadows the amount field.
			final String amount = AmountUtils.formatAmount(amountInput.getText().toString());

			if (paychannel instanceof PaychannelKuaijie)
			{
				// An unbound quick account cannot pay, so the user is told to choose a bank card
				// instead.
				if (paychannel.getHasBind() == 1)
				{
					// The balance check compares the raw input text, not the formatted amount.
					if (AmountUtils.isLessThan(paychannel.getAvlAmount(), amountInput.getText().toString()))
					{
						// Closes the 投资中... progress alert that the confirm subscriber opened
						// before calling onClick; every branch below does the same before showing
						// anything else.
						DialogUtils.dismissAlert();
						// The left button only closes the dialog. The right one opens
						// ShouZuBaoActivity with FLOW_IN and this channel to top up.
						DialogUtils.showAlert(getContext(), ResourceUtils.getString(R.string.alert_title), "您的快捷帐户余额不足", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
							}
						}, "取消", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								Intent intent = new Intent();
								intent.putExtra(ShouZuBaoActivity.PARAM_FLOW, ShouZuBaoActivity.FLOW_IN);
								intent.putExtra(ShouZuBaoActivity.PARAM_PAYCHANNEL, paychannel);
								intent.putExtra(ShouZuBaoActivity.PARAM_AUTO_FINISH, true);
								intent.setClass(getActivity(), ShouZuBaoActivity.class);
								getActivity().startActivity(intent);
							}
						}, "去充值", Gravity.CENTER);
					} else
					{

						transferInModel = new MonthlyTransferInModel();
						transferInModel.addObserver(new Observer()
						{

							@Override
							public void update(Observable observable, Object data)
							{
								DialogUtils.dismissAlert();

								// The Result page (FLOW_RESULT) reads the channel, amount and interest
								// start day from the activity, so these are set before pushing. A
								// null result leaves this page showing.
								MonthlyTransferIn info = transferInModel.parseMonthlyTransferIn(data);
								if (info != null)
								{
									((CashOutInfo) getActivity()).setPaychannel(paychannel);
									((CashOutInfo) getActivity()).setAmount(StringUtils.normalizeAmount(amountInput.getText().toString()));
									((CashOutInfo) getActivity()).setNextDate(info.getInterestStartDay());
									flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
								}
							}
						});
						// Rewards are sent only when ticked and the rewards row is visible (amount
						// of 100 or more); otherwise null is passed.
						transferInModel.requestMonthlyTransferIn(amount, useRedEnvelope && redEnvelopeLayout.getVisibility() == View.VISIBLE ? canUseRewards : null, requestNo);
					}
				} else
				{
					DialogUtils.dismissAlert();
					DialogUtils.showAlert(getContext(), ResourceUtils.getString(R.string.alert_title), "余额不足,请选择银行卡支付", null, null);
				}
			} else if (paychannel instanceof PaychannelBank)
			{
				PaychannelBank channel = (PaychannelBank) paychannel;
				// A bank channel with no bank code goes to InvestByCard (FLOW_PROJECT_EXTEND) to enter
				// card details, and the raw amount text is handed over.
				if (StringUtils.isEmpty(channel.getBankCode()))
				{
					DialogUtils.dismissAlert();
					((CashOutInfo) getActivity()).setAmount(amountInput.getText().toString());
					flowNavigator.pushFragment(FlowAdapter.FLOW_PROJECT_EXTEND);
				} else
				{
					// The bank code is already known, so the card payment is submitted directly
					// with the card and identity details held by the channel.
					cardPayModel = new MonthlyCardPayModel();
					cardPayModel.addObserver(new Observer()
					{

						@Override
						public void update(Observable observable, Object data)
						{
							DialogUtils.dismissAlert();
							cardPayApply = cardPayModel.parseMonthlyCardPayApply(data);
							// The payment result comes back to handler as message 1. A null result
							// leaves this page showing.
							if (cardPayApply != null)
							{
								PayResultUtils.pay(paychannel.getId(), cardPayApply.getParams(), getActivity(), handler, 1);
							}
						}
					});
					cardPayModel.submitMonthlyCardPay(amount, null, channel.getBankCode(), channel.getCardNo(), channel.getRealName(), channel.getCertType(), channel.getCertNo(), useRedEnvelope && redEnvelopeLayout.getVisibility() == View.VISIBLE ? canUseRewards : null, requestNo);
				}
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// On re-creation the cached view is detached from its old parent before being returned,
		// since a view that still has a parent cannot be added to another container.
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
			{
				parent.removeView(rootView);
			}
			amountInput.requestFocus();
		} else
		{
			rootView = inflater.inflate(R.layout.fragment_invest_treasure, null);

			amountInput = (EditText) rootView.findViewById(R.id.tv_amount);
			redEnvelopeText = (TextView) rootView.findViewById(R.id.tv_red);
			redEnvelopeLayout = rootView.findViewById(R.id.layout_red);
			redSelectIcon = (ImageView) rootView.findViewById(R.id.iv_select);
			redSelectIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					useRedEnvelope = !useRedEnvelope;
					redSelectIcon.setImageResource(useRedEnvelope ? R.drawable.right : R.drawable.unright);
				}
			});
			
			// Prefills the amount the activity got from its intent extra.
			String amount = ((CashOutInfo) getActivity()).getAmount();
			if (!StringUtils.isEmpty(amount))
			{
				amountInput.setText(amount);
				amountInput.setSelection(amount.length());
			}

			

			confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);

			amountInput.setFilters(new InputFilter[]
			{ StringUtils.amountInputFilter() });
			amountInput.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void afterTextChanged(Editable s)
				{
					formatAmountInput();
					// The rewards row shows only for amounts of 100 or more. For example, "99.99"
					// hides it and "100" shows it. This does not change useRedEnvelope.
					if ((amountInput.getText().toString().length() > 0)
							&& (AmountUtils.isLessOrEqual("100", amountInput.getText().toString())))
					{
						redEnvelopeLayout.setVisibility(View.VISIBLE);
					} else
					{
						redEnvelopeLayout.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}
			});

			// throttleFirst lets only the first click in each interval through, which keeps a
			// double tap from sending two requests.
			RxView.clicks(confirmButton).throttleFirst(ApiConfig.CLICK_INTERVAL, ApiConfig.CLICK_TIME_UNIT).subscribe(new Action1<Void>()
			{

				@Override
				public void call(Void event)
				{
					DialogUtils.showAlert(getActivity(), "温馨提示", "投资中...", null, "", null, "", Gravity.CENTER);
					onClick(confirmButton);
					// A fresh request number for the next submission
					requestNo = IdGenerator.generateUuid();
				}
			});
			
			recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
			recyclerView.setHasFixedSize(true);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
			recyclerView.setLayoutManager(layoutManager);
			
			payAdapter = new PayAdapter();
			payAdapter.setOnPaySelectListener(this);
			recyclerView.setAdapter(payAdapter);
			
			// investModel is created here and queried in onResume, which the fragment lifecycle
			// runs after onCreateView.
			investModel = new MonthlyInvestModel();
			investModel.addObserver(this);
			requestNo = IdGenerator.generateUuid();
			
			// Applies normalization to any prefilled amount, since setText ran before the watcher
			// was attached.
			formatAmountInput();
			
			homeConfigModel = new MonthlyTreasureModel();
			homeConfigModel.addObserver(this);
			homeConfigModel.loadMonthlyTreasureInfo();
			
			amountInput.requestFocus();
		}

		return rootView;
	}

	@Override
	public void onResume()
	{
		// An empty token means no login. In the alert, one button calls obtainToken with a context
		// and the other closes the activity. Channels are queried only when a token exists.
		String token = TotalAssetModel.getInstance().obtainToken(null, null);
		if (StringUtils.isEmpty(token))
		{
			DialogUtils.showAlert(getContext(), ResourceUtils.getString(R.string.alert_title), "请先登录", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					TotalAssetModel.getInstance().obtainToken(getContext(), null);
				}
			}, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					getActivity().finish();
				}
			});
		}
		else
		{
			investModel.queryMonthlyInvest();
		}
		
		requestNo = IdGenerator.generateUuid();
		super.onResume();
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

	@Override
	public void setNextDate(String date)
	{
		
	}

	@Override
	public void setPaychannel(Paychannel paychannel)
	{
		// Also stores the channel in the activity, where InvestByCard and the Result page read it.
		this.paychannel = paychannel;
		((CashOutInfo) getActivity()).setPaychannel(paychannel);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// Results can arrive after the fragment is detached, and the code below needs the
		// activity.
		if (getActivity() == null)
		{
			return;
		}
		
		if (observable == investModel)
		{
			MonthlyInvest invest = investModel.parseMonthlyInvest(data);
			UserPaychannelList channelList = new UserPaychannelList(invest);
			payAdapter.setChannelList(channelList);
			
			// Each pay channel row is 100dp high
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
			// Each channel row is given 100dp, so for example 3 channels make the list 300dp,
			// converted to pixels.
			params.height = channelList.getPaychannelList().size() * DeviceUtils.dp2px(getActivity(), 100.0F);
			recyclerView.setLayoutParams(params);
			
			
			canUseRewards = invest.getCanUseRewards();
			redEnvelopeText.setText(String.format(ResourceUtils.getString(R.string.format_invest_treasure_red_envelope),
					canUseRewards));
			
			
			// Unlike the text watcher, this also sets useRedEnvelope and its mark. Each channel
			// reload ticks rewards on for amounts of 100 or more, and off otherwise.
			if ((amountInput.getText().toString().length() > 0) && (AmountUtils.isLessOrEqual("100", amountInput.getText().toString())))
			{
				redEnvelopeLayout.setVisibility(View.VISIBLE);
				useRedEnvelope = true;
			} else
			{
				redEnvelopeLayout.setVisibility(View.GONE);
				useRedEnvelope = false;
			}
			redSelectIcon.setImageResource(useRedEnvelope ? R.drawable.right : R.drawable.unright);
		} else if (observable == homeConfigModel)
		{
			// The minimum shown in the validateInput message comes from here once loaded.
			minInvestAmount = AmountUtils.formatAmount(homeConfigModel.parseMonthlyTreasureInfo(data).getMinInvestAmount());
		}
	}

}
