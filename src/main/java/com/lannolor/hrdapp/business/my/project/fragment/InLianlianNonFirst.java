/*
 * Shows a recharge screen for a user who already has a bound card on the activity's pay channel,
 * and submits a recharge from it. It loads that card and fills in the bank name, icon, formatted
 * holder name and card number, the bank's limits, and the province, city and branch. Data arrives
 * through observer callbacks in update. The card result starts a province load from the database,
 * and a matching province starts a city load. If the activity holds no bank list, a bank-list load
 * is started. A submit sends a recharge request, passes the returned params to PayResultUtils.pay,
 * and handles the outcome in resultHandler; the activity must implement CashOutInfo.
 */
package com.lannolor.hrdapp.business.my.project.fragment;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.model.bean.RechargeApply;
import com.lannolor.hrdapp.business.my.model.RechargeApplyModel;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.BankListModel;
import com.lannolor.hrdapp.common.model.bean.Bank;
import com.lannolor.hrdapp.common.model.bean.BankList;
import com.lannolor.hrdapp.common.model.bean.BindCard;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.CityList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.model.bean.ProvinceList;
import com.lannolor.hrdapp.common.model.BindCardModel;
import com.lannolor.hrdapp.common.model.CityListModel;
import com.lannolor.hrdapp.common.model.ProvinceListModel;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.IdGenerator;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.PayResultUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.io.InputStream;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class InLianlianNonFirst extends BaseFlowFragment implements View.OnClickListener, FlowAdapter.Poppable, Observer {
    private TextView payText;
    private TextView availableText;
    private EditText amountInput;
    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView provinceCityText;
    private TextView accountNameText;
    private TextView bankLimitText;
    private Button investButton;

    private BindCardModel bindCardModel = null;
    private BindCard selectedBindCard = null;
    private Bank selectedBank = null;
    private BankListModel bankListModel = null;
    private Province selectedProvince = null;
    private City selectedCity = null;
    RechargeApply rechargeApply = null;
    RechargeApplyModel payModel = null;
    /**
     * Sent with each recharge request. The throttled click subscriber replaces it after every
     * press, so the next submit carries a different id.
     */
    String requestId = IdGenerator.generateUuid();

    /**
     * Receives the payment result on the main thread; what 1 matches the request code passed to
     * PayResultUtils.pay.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only a result that handlePayResult accepts goes on to the return URL; any
                    // other result leaves the screen as it is.
                    if (PayResultUtils.handlePayResult(getContext(), (String) msg.obj)) {
                        try {
                            // The order's params JSON must hold url_return. The raw result string
                            // is posted there as res_data, then the activity closes. If url_return
                            // is absent, a JSONException is thrown and the screen stays open.
                            JSONObject jsParams = new JSONObject(rechargeApply.getParams());
                            String urlReturn = jsParams.getString("url_return");
                            String params = "res_data=" + msg.obj;
                            H5Helper.postUrl(getContext(), urlReturn, params);
                            getActivity().finish();
                        } catch (JSONException e) {
                        }
                    }
                    break;
                default:
                    // Messages with any other what value fall through to the default Handler
                    // behaviour.
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Returns true only for a non-empty amount that is not below ApiConfig.INVEST_IN_OUT_LIMIT.
     * Otherwise it shows an alert with the matching message and returns false. The empty check
     * runs first and has its own message.
     */
    private boolean validateAmount() {
        String title = ResourceUtils.getString(R.string.alert_title);
        String text = "";
        if (amountInput.getText().length() == 0) {
            text = "请输入充值金额";
        } else if (AmountUtils.isLessThan(amountInput.getText().toString(), ApiConfig.INVEST_IN_OUT_LIMIT)) {
            text = "请输入正确金额";
        }
        if (text.length() > 0) {
            DialogUtils.showAlert(getActivity(), title, text, null, null);
            return false;
        }
        return true;
    }

    @Override
    public void onPop() {
        // Runs when the flow returns to this page; the amount field starts empty again.
        amountInput.setText("");
    }

    @Override
    public void onClick(View v) {
        // Presses are ignored until a flow navigator is attached, because the failure path pushes
        // the result page through it.
        if (flowNavigator == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_invest:
                // Nothing is sent until the bound card has loaded.
                if (validateAmount() && selectedBindCard != null) {
                    // Each submit gets a new model and observer. A failed or non-matching response
                    // sends the flow to the result page, while a matching one starts the payment.
                    payModel = new RechargeApplyModel();
                    payModel.addObserver(new Observer() {
                        @Override
                        public void update(Observable observable, Object o) {
                            rechargeApply = payModel.parseRechargeApply(o);
                            // Either of these response codes starts the channel's payment; any
                            // other response, or an unparsable one, moves the flow to FLOW_RESULT.
                            if (rechargeApply != null && (rechargeApply.getRespCode().equals("00000000") ||
                                    rechargeApply.getRespCode().equals("11111111"))) {
                                // The activity's pay channel id selects the channel, and
                                // resultHandler receives the outcome with what equal to 1.
                                PayResultUtils.pay(((CashOutInfo) getActivity()).getPaychannel().getId(),
                                        rechargeApply.getParams(), getActivity(), resultHandler, 1);
                            } else {
                                flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
                            }
                        }
                    });
                    // All card fields come from the loaded bind card. The card bind id is turned
                    // into a string by concatenation. requestId is the value current at press
                    // time, since the subscriber replaces it only after onClick returns.
                    payModel.requestRechargeApply(selectedBindCard.getPaychannelId(), amountInput.getText().toString(),
                            selectedBindCard.getCardBindId() + "", selectedBindCard.getBankCode(),
                            selectedBindCard.getCardNo(), selectedBindCard.getRealName(), selectedBindCard.getCertType(),
                            selectedBindCard.getCertNo(), requestId);
                }
                break;
            default:
                break;
        }
    }

    private View rootView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the view inflated earlier, detached from its old parent
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView removed these, so results still on their way reach the new view
            bindCardModel.addObserver(this);
            ProvinceListModel.getInstance().addObserver(this);
            CityListModel.getInstance().addObserver(this);
            amountInput.requestFocus();
            return rootView;
        }

        // Inflated without a parent; the returned view is attached by the fragment's container.
        rootView = inflater.inflate(R.layout.fragment_lianlian_nonfirst, null);
        payText = (TextView) rootView.findViewById(R.id.tv_pay);
        availableText = (TextView) rootView.findViewById(R.id.tv_avail);
        amountInput = (EditText) rootView.findViewById(R.id.tv_amount);
        bankIcon = (ImageView) rootView.findViewById(R.id.iv_bank);
        bankNameText = (TextView) rootView.findViewById(R.id.tv_bank);
        provinceCityText = (TextView) rootView.findViewById(R.id.tv_province_city);
        accountNameText = (TextView) rootView.findViewById(R.id.tv_name_card);
        bankLimitText = (TextView) rootView.findViewById(R.id.tv_bank_select_extra);
        investButton = (Button) rootView.findViewById(R.id.btn_invest);

        // Limits what can be typed to the amount format accepted by StringUtils.amountInputFilter.
        amountInput.setFilters(new InputFilter[]{StringUtils.amountInputFilter()});

        Paychannel paychannel = ((CashOutInfo) getActivity()).getPaychannel();
        // Concatenating with an empty string shows a null channel name as the text "null" instead
        // of throwing.
        payText.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_hint), paychannel.getName() + ""));
        availableText.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_avail), AmountUtils.formatAmount(paychannel.getAvlAmount())));

        investButton.setOnClickListener(this);
        // RxView.clicks installs its own click listener on the button, so presses reach onClick
        // through this subscription. throttleFirst passes on only the first press in each
        // ApiConfig.CLICK_INTERVAL window, and later presses within that window are dropped.
        RxView.clicks(investButton)
                .throttleFirst(ApiConfig.CLICK_INTERVAL, ApiConfig.CLICK_TIME_UNIT)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onClick(investButton);
                        // The id changes after every passed press, whether or not a request went
                        // out.
                        requestId = IdGenerator.generateUuid();
                    }
                });

        // A new model for each fresh inflation. Its result arrives in update, which starts the
        // province load and, when needed, the bank-list load.
        bindCardModel = new BindCardModel();
        bindCardModel.addObserver(this);
        bindCardModel.loadBindCard(paychannel.getId());

        // Shared singletons, registered here and again when the view is reused, and removed in
        // onDestroyView so they do not keep calling into this fragment.
        ProvinceListModel.getInstance().addObserver(this);
        CityListModel.getInstance().addObserver(this);

        // Observed only when the activity has no bank list: update registers this fragment before
        // the load and unregisters it on the first result.
        bankListModel = new BankListModel();

        amountInput.requestFocus();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ProvinceListModel.getInstance().deleteObserver(this);
        CityListModel.getInstance().deleteObserver(this);
        if (bindCardModel != null) {
            bindCardModel.deleteObserver(this);
        }
        // bankListModel may still be registered here if its load had not answered before the view
        // was destroyed.
        if (bankListModel != null) {
            bankListModel.deleteObserver(this);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Dispatches on which model notified. The card branch must run first, because the
        // province, city and bank-list branches all read selectedBindCard.
        if (observable == bindCardModel) {
            selectedBindCard = bindCardModel.parseBindCard(data);
            bankNameText.setText(selectedBindCard.getBankName());

            AssetManager am = MyApplication.getAppContext().getAssets();
            try {
                // Bank icons are asset files named after the bank code; a card with code CODE
                // loads CODE.png. A missing or unreadable asset is caught and leaves the icon
                // unchanged.
                InputStream in = am.open(selectedBindCard.getBankCode() + ".png");
                Bitmap bm = BitmapFactory.decodeStream(in);
                in.close();
                bankIcon.setImageBitmap(bm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            accountNameText.setText(StringUtils.formatName(selectedBindCard.getRealName()) + " " + StringUtils.formatCardNo(selectedBindCard.getCardNo()));

            // Prefers the bank list the activity already holds, and starts a load through
            // bankListModel only when it has none.
            BankList bankList = ((CashOutInfo) getActivity()).getBankList();
            if (bankList != null) {
                selectedBank = bankList.getBank(selectedBindCard.getBankCode());
                if (selectedBank == null) {
                    // An unknown bank code leaves the limit text unset and also returns before the
                    // province load below.
                    return;
                }
                // Fills the pay-limit format with the bank's per-transaction quota first, then its
                // daily quota.
                String bankLevel = String.format(ResourceUtils.getString(R.string.format_pay_limit), selectedBank.getPerQuota(), selectedBank.getDayQuota());
                bankLimitText.setText(bankLevel);
            } else {
                bankListModel.addObserver(this);
                bankListModel.loadBankList(selectedBindCard.getPaychannelId());
            }

            // The province load starts only after the card is known, because the match uses the
            // card's province code.
            ProvinceListModel.getInstance().loadProvinceListFromDb();
        } else if (observable == ProvinceListModel.getInstance()) {
            ProvinceList provinceList = ProvinceListModel.getInstance().parseProvinceList(data);
            if (provinceList != null && selectedBindCard != null) {
                selectedProvince = provinceList.getProvince(selectedBindCard.getProvinceCode());
                if (selectedProvince != null) {
                    // Loads the cities of the matched province. An unmatched province code leaves
                    // the province and city text unset.
                    CityListModel.getInstance().loadCityListFromDb(selectedProvince.getId(), selectedProvince.getName());
                }
            }
        } else if (observable == CityListModel.getInstance()) {
            CityList cityList = CityListModel.getInstance().parseCityList(data);
            if (cityList != null) {
                selectedCity = cityList.getCity(selectedBindCard.getCityCode());
                if (selectedCity != null) {
                    // Shows province, city and opening branch name separated by single spaces.
                    // This only happens after both lookups match.
                    provinceCityText.setText(selectedProvince.getName() + " " +
                            selectedCity.getName() + " " + selectedBindCard.getOpenBankName());
                }
            }
        } else if (observable == bankListModel) {
            // Unregisters before parsing, so each bank-list load updates this fragment at most
            // once.
            bankListModel.deleteObserver(this);
            BankList bankList = bankListModel.parseBankList(data);
            if (bankList != null) {
                selectedBank = bankList.getBank(selectedBindCard.getBankCode());
                if (selectedBank != null) {
                    String bankLevel = String.format(ResourceUtils.getString(R.string.format_pay_limit), selectedBank.getPerQuota(), selectedBank.getDayQuota());
                    bankLimitText.setText(bankLevel);
                }
            }
        }
    }
}
