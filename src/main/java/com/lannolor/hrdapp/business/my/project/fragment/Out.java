/*
 * Shows the withdrawal form and sends the withdraw request. It takes the pay channel from the
 * hosting activity, which must implement CashOutInfo, and loads the fee rate and the bound card
 * through observable models. As the amount, password and captcha change, it recomputes fees, net
 * income and whether submit is enabled. Every async answer comes back through update(), which
 * picks a branch by which model fired; the province and city models are observed for one answer
 * each and then dropped. For the LIANLIAN channel the form also needs a password, an SMS captcha
 * and, for an isFirst() card with no stored province, a region and branch picked in pushed
 * selector fragments.
 */
package com.lannolor.hrdapp.business.my.project.fragment;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.model.bean.RechargeApply;
import com.lannolor.hrdapp.business.my.model.bean.WithdrawFeeRate;
import com.lannolor.hrdapp.business.my.model.P2bWithdrawModel;
import com.lannolor.hrdapp.business.my.model.WithdrawFeeRateModel;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.bean.BindCard;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.CityList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.model.bean.ProvinceList;
import com.lannolor.hrdapp.common.model.BindCardModel;
import com.lannolor.hrdapp.common.model.CityListModel;
import com.lannolor.hrdapp.common.model.PhoneCodeModel;
import com.lannolor.hrdapp.common.model.ProvinceListModel;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.ButtonUtils;
import com.lannolor.hrdapp.common.utils.Constants;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.IdGenerator;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.io.InputStream;
import java.math.RoundingMode;
import java.util.Observable;
import java.util.Observer;

public class Out extends BaseFlowFragment implements View.OnClickListener, FlowAdapter.Poppable, Observer {
    /**
     * Static, so the picked region outlives this fragment instance and is shared by every
     * instance; refreshRegion, the bound-card branches of update and the withdraw failure path set
     * or reset it.
     */
    private static Province selectedProvince = null;
    private static City selectedCity = null;

    private TextView payHint;
    private TextView availableBalance;
    private ImageView bankIcon;
    private TextView bankName;
    private TextView provinceCityText;
    private TextView nameCardText;
    private EditText amountInput;
    private TextView laborFeeText;
    private TextView laborHintText;
    private TextView laborUnitText;
    private TextView serviceFeeText;
    private TextView serviceHintText;
    private TextView serviceUnitText;
    private TextView incomeText;
    private View firstLayout;
    private TextView provinceSelect;
    private TextView citySelect;
    private EditText branchInput;
    private EditText passwordInput;
    private EditText captchaInput;
    private Button captchaButton;
    private Button submitButton;

    /**
     * Set once in onCreateView from the activity; validateInput and the amount watcher dereference
     * it, so they rely on onCreateView having run.
     */
    private Paychannel payChannel = null;
    private BindCardModel bindCardModel = null;
    private BindCard boundCard = null;
    private WithdrawFeeRateModel feeRateModel = null;
    private WithdrawFeeRate feeRate = null;
    private P2bWithdrawModel withdrawModel = null;
    /**
     * Sent with every withdraw request and replaced after each withdraw reply, so taps before a
     * reply reuse one id while a submit after a reply carries a new one.
     */
    private String requestId = null;

    private View rootView = null;

    /**
     * Checks run in a fixed order into one message, and the LIANLIAN group overwrites any amount
     * message, so the last failing group wins; e.g. an empty amount and an empty password on
     * LIANLIAN alerts only the password message. With showAlert false it only returns the verdict,
     * which the text watchers use to enable or disable submit.
     */
    private boolean validateInput(boolean showAlert) {
        String title = ResourceUtils.getString(R.string.alert_title);
        String error = "";
        if (amountInput.getText().length() == 0) {
            error = "请输入提现金额";
        }else if(AmountUtils.isLessThan(amountInput.getText().toString(), ApiConfig.INVEST_IN_OUT_LIMIT)){
            error = "请输入正确金额";
        } else if (AmountUtils.isLessThan(payChannel.getAvlAmount(), amountInput.getText().toString())) {
            error = "余额不足";
        }

        if (payChannel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN) {
            if (passwordInput.getText().length() == 0)
                error = "请输入密码";
            else if (captchaInput.getText().length() == 0)
                error = "请输入验证码";
            else if(boundCard == null)
                error = "信息获取中,请稍后再试";
            else if (boundCard != null && boundCard.isFirst() && StringUtils.isEmpty(boundCard.getProvinceCode())) {
                // Region is only required when the bound card reports isFirst() and has no stored
                // province, as only then are the region fields shown.
                if (provinceSelect.getText().length() == 0)
                    error = "请选择省份";
                else if (citySelect.getText().length() == 0)
                    error = "请选择城市";
                else if (branchInput.getText().length() == 0)
                    error = "请输入支行名称";
            }
        }

        // An empty message means no check failed.
        if (error.length() > 0) {
            if (showAlert)
                DialogUtils.showAlert(getActivity(), title, error, null, null);

            return false;
        }

        return true;
    }

    /**
     * Called from onResume, so it picks up the province and city chosen in the selector fragments
     * through the shared list models. A changed province clears the city, so a city from the old
     * province is never sent; e.g. switching from one province to another leaves citySelect empty
     * until a city is picked again. A null selectedProvince also counts as a change, so the first
     * call always clears the city.
     */
    private void refreshRegion() {
        Province tmpProvince;
        boolean provinceChanged = false;
        tmpProvince = ProvinceListModel.getInstance().getSelectedProvince();

        if (selectedProvince == null ||
                tmpProvince != null && (!selectedProvince.getId().equals(tmpProvince.getId())))
            provinceChanged = true;

        selectedProvince = tmpProvince;

        if (selectedProvince != null)
            provinceSelect.setText(selectedProvince.getName());

        if (provinceChanged) {
            selectedCity = null;
            citySelect.setText("");
        } else {
            selectedCity = CityListModel.getInstance().getSelectedCity();

            if (selectedCity != null)
                citySelect.setText(selectedCity.getName());
        }
    }

    /**
     * Reached through FlowAdapter.Poppable; it clears every input and the selection held in both
     * shared list models, so the next refreshRegion finds no picked province.
     */
    @Override
    public void onPop() {
        amountInput.setText("");
        passwordInput.setText("");
        captchaInput.setText("");
        provinceSelect.setText("");
        citySelect.setText("");
        branchInput.setText("");

        ProvinceList provinceList = ProvinceListModel.getInstance().getProvinceList();

        if (provinceList != null)
            provinceList.select(null);

        CityList cityList = CityListModel.getInstance().getCityList();

        if (cityList != null)
            cityList.select(null);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until a flow navigator is attached.
        if (flowNavigator == null)
            return;

        switch (view.getId()) {
            case R.id.tv_province_select:
                flowNavigator.pushFragment(FlowAdapter.FLOW_PROVINCE_SELECT);
                break;
            case R.id.tv_city_select:
                flowNavigator.pushFragment(FlowAdapter.FLOW_CITY_SELECT);
                break;
            // No observer is attached to codeModel, so the 60 s countdown starts whatever the
            // request's outcome, and the button stays disabled until it ends.
            case R.id.btn_get_captcha:
                captchaInput.setHint("请输入验证码");
                captchaButton.setEnabled(false);
                PhoneCodeModel codeModel = new PhoneCodeModel();
                codeModel.requestPhoneCode(Constants.SMS_TYPE_CASH);
                new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // l is milliseconds left; integer division turns e.g. 59400 into 59.
                        captchaButton.setText(l / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        captchaButton.setEnabled(true);
                        captchaButton.setText(ResourceUtils.getString(R.string.tag_pay_out_captcha));
                    }
                }.start();
                break;
            case R.id.btn_submit:
                if (validateInput(true)) {
                    // LIANLIAN sends the full form; region codes prefer the user's pick, fall back
                    // to the bound card's stored codes, and become empty strings when no card has
                    // loaded.
                    if (payChannel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN) {
                        withdrawModel.requestP2bWithdraw(
                                payChannel.getId(),
                                amountInput.getText().toString(),
                                boundCard==null?null:(boundCard.getCardBindId()+""),
                                passwordInput.getText().toString(),
                                captchaInput.getText().toString(),
                                selectedProvince == null ? (boundCard==null?"":boundCard.getProvinceCode()) : selectedProvince.getId(),
                                selectedCity == null ? (boundCard==null?"":boundCard.getCityCode()) : selectedCity.getId(),
                                branchInput.getText().toString(),
                                requestId);
                    }else {
                        // Other channels send only channel, amount and card id; their reply is
                        // handled as an H5 redirect in update.
                        withdrawModel.requestP2bWithdraw(
                                payChannel.getId(),
                                amountInput.getText().toString(),
                                boundCard==null?null:(boundCard.getCardBindId()+""),
                                null,
                                null,
                                null,
                                null,
                                null,
                                requestId
                        );
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and cached; on later calls it is detached from its old parent
        // so the container can attach it again, and listeners, models and requestId are not
        // created again.
        if (rootView != null) {
            ViewGroup  parent = (ViewGroup) rootView.getParent();
            if(parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_out, null);

            rootView.findViewById(R.id.tv_province_select).setOnClickListener(this);
            rootView.findViewById(R.id.tv_city_select).setOnClickListener(this);
            rootView.findViewById(R.id.tv_captcha).setOnClickListener(this);
            rootView.findViewById(R.id.btn_submit).setOnClickListener(this);
            submitButton = rootView.findViewById(R.id.btn_submit);
            payHint = rootView.findViewById(R.id.tv_pay);
            availableBalance = rootView.findViewById(R.id.tv_avail);
            bankIcon = rootView.findViewById(R.id.iv_bank);
            bankName = rootView.findViewById(R.id.tv_bank);
            provinceCityText = rootView.findViewById(R.id.tv_province_city);
            nameCardText = rootView.findViewById(R.id.tv_name_card);
            amountInput = rootView.findViewById(R.id.tv_amount);
            laborFeeText = rootView.findViewById(R.id.tv_labor);
            laborHintText = rootView.findViewById(R.id.tv_labor_hint);
            laborUnitText = rootView.findViewById(R.id.tv_labor_unit);
            serviceFeeText = rootView.findViewById(R.id.tv_service);
            serviceHintText = rootView.findViewById(R.id.tv_service_hint);
            serviceUnitText = rootView.findViewById(R.id.tv_service_unit);
            incomeText = rootView.findViewById(R.id.tv_income);
            firstLayout = rootView.findViewById(R.id.layout_first);
            provinceSelect = rootView.findViewById(R.id.tv_province_select);
            citySelect = rootView.findViewById(R.id.tv_city_select);
            branchInput = rootView.findViewById(R.id.tv_branch);
            passwordInput = rootView.findViewById(R.id.tv_password);
            captchaInput = rootView.findViewById(R.id.tv_captcha);
            captchaButton = rootView.findViewById(R.id.btn_get_captcha);

            // Typed amounts pass through the amount filter before the watcher sees them.
            amountInput.setFilters(new InputFilter[]{StringUtils.amountInputFilter()});
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Net income is recomputed on every edit from the current fee rate and rounded
                    // half-up.
                    String income = StringUtils.calculateIncome(feeRate, amountInput.getText().toString());
                    income = AmountUtils.round(income, RoundingMode.HALF_UP);
                    incomeText.setText(income);
                    // Any exception in the fee section is swallowed so the submit button state
                    // below is still refreshed.
                    try {
                        if(AmountUtils.isLessThan(payChannel.getAvlAmount(), amountInput.getText().toString())){
                            // The alert's button clears the field, which runs this watcher again
                            // with empty text.
                            DialogUtils.showAlert(getContext(),
                                    ResourceUtils.getString(R.string.alert_title),
                                    "可提金额不足,请重新输入", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            amountInput.setText("");
                                        }
                                    },null);
                        }else {
                            // With FEE_TYPE_RATE the fee string is a factor; e.g. fee 0.002 and
                            // amount 1000 give 2.0 before rounding half-down. Fixed-amount fees
                            // are set once in update instead.
                            double amountDouble = NumberUtils.toDouble(amountInput.getText().toString());
                            // fee type 1: the fee is a rate applied to the amount
                            if (feeRate.getFeeType() == WithdrawFeeRate.FEE_TYPE_RATE) {
                                double labor = NumberUtils.toDouble(feeRate.getFee());
                                laborFeeText.setText(AmountUtils.round(String.valueOf(labor * amountDouble), RoundingMode.HALF_DOWN));
                            }
                            if (feeRate.getServeFeeType() == WithdrawFeeRate.FEE_TYPE_RATE) {
                                double service = NumberUtils.toDouble(feeRate.getServeFee());
                                serviceFeeText.setText(AmountUtils.round(String.valueOf(amountDouble * service), RoundingMode.HALF_DOWN));
                            }
                        }
                    } catch (Exception e) {}

                    ButtonUtils.setEnabled(submitButton, validateInput(false));
                }
            });

            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    ButtonUtils.setEnabled(submitButton, validateInput(false));
                }
            });

            captchaInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    ButtonUtils.setEnabled(submitButton, validateInput(false));
                }
            });

            // The cast fails if the host activity does not implement CashOutInfo; the password
            // layout is shown only for LIANLIAN.
            payChannel = ((CashOutInfo) getActivity()).getPaychannel();
            if (payChannel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN) {
                rootView.findViewById(R.id.layout_password).setVisibility(View.VISIBLE);
            }
            payHint.setText(String.format(ResourceUtils.getString(R.string.format_pay_out_selected_hint), payChannel.getName()));
            availableBalance.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_avail),
                    AmountUtils.formatAmount(payChannel.getAvlAmount())));
            captchaButton.setOnClickListener(this);

            // Each observer is registered before its request is fired, and every reply is handled
            // in update().
            feeRateModel = new WithdrawFeeRateModel();
            feeRateModel.addObserver(this);
            feeRateModel.requestWithdrawFeeRate(payChannel.getId());
            bindCardModel = new BindCardModel();
            bindCardModel.addObserver(this);
            bindCardModel.loadBindCard(payChannel.getId());
            withdrawModel = new P2bWithdrawModel();
            withdrawModel.addObserver(this);

            // Id for the first submission of this form.
            requestId = IdGenerator.generateUuid();

            // Submit starts disabled because the amount is still empty.
            ButtonUtils.setEnabled(submitButton, validateInput(false));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshRegion();
    }

    /**
     * One callback for every observed model, choosing a branch by which model fired. The
     * bound-card branch must run before the province branch, which starts the city load, because
     * those branches read boundCard and selectedProvince.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Fixed fees are shown once here. Rate-based fees are filled in by the amount watcher,
        // which runs again here.
        if (observable == feeRateModel) {
            feeRate = feeRateModel.parseWithdrawFeeRate(data);

            // fee type 2: the fee is a fixed amount
            if (feeRate.getFeeType() == WithdrawFeeRate.FEE_TYPE_AMOUNT)
                laborFeeText.setText(StringUtils.normalizeAmount(feeRate.getFee()));

            if (feeRate.getServeFeeType() == WithdrawFeeRate.FEE_TYPE_AMOUNT)
                serviceFeeText.setText(StringUtils.normalizeAmount(feeRate.getServeFee()));

            // An amount typed before the rate arrived gets its rate-based fees now.
            if (amountInput.getText().length() > 0) {
                // Setting the same text fires afterTextChanged again now that feeRate is set; the
                // cursor is moved back to the end because setText moves it.
                amountInput.setText(amountInput.getText());
                amountInput.setSelection(amountInput.getText().length());
            }
        } else if (observable == bindCardModel) {
            // The region block is shown only for an isFirst() card on LIANLIAN, and hidden again
            // below when the card already has a province code.
            boundCard = bindCardModel.parseBindCard(data);

            if (boundCard.isFirst() && payChannel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN)
                firstLayout.setVisibility(View.VISIBLE);

            bankName.setText(boundCard.getBankName());
            branchInput.setText(boundCard.getOpenBankName());

            AssetManager assetManager = MyApplication.getAppContext().getAssets();

            try {
                // The bank logo is an asset named after the bank code plus .png; a missing asset
                // is only logged and the icon stays as it was.
                InputStream in = assetManager.open(boundCard.getBankCode() + ".png");
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                bankIcon.setImageBitmap(bitmap);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            nameCardText.setText(StringUtils.formatName(boundCard.getRealName()) + " " + StringUtils.formatCardNo(boundCard.getCardNo()));

            // With a stored province the region block is hidden, and the province list is loaded
            // to turn the stored code into a Province for display and for submit.
            if (!StringUtils.isEmpty(boundCard.getProvinceCode())) {
                firstLayout.setVisibility(View.GONE);
                final ProvinceListModel provinceListModel = ProvinceListModel.getInstance();
                provinceListModel.loadProvinceListFromDb();
                provinceListModel.addObserver(this);
            }
        } else if (observable == ProvinceListModel.getInstance()) {
            // The observer is removed first so later province-list updates, such as picks in the
            // selector, do not run this branch again.
            ProvinceListModel.getInstance().deleteObserver(this);

            ProvinceList provinceList = ProvinceListModel.getInstance().parseProvinceList(data);
            String provinceCode = boundCard.getProvinceCode();

            if (provinceList != null && !StringUtils.isEmpty(provinceCode)) {
                // The city list is loaded only when the stored code matches a province.
                selectedProvince = provinceList.getProvince(provinceCode);

                if (selectedProvince != null) {
                    CityListModel.getInstance().addObserver(this);
                    CityListModel.getInstance().loadCityListFromDb(
                            selectedProvince.getId(), selectedProvince.getName());
                }
            }
        } else if (observable == CityListModel.getInstance()) {
            // Removed for the same reason as the province observer: only this one answer is
            // wanted.
            CityListModel.getInstance().deleteObserver(this);

            CityList cityList = CityListModel.getInstance().parseCityList(data);
            if (cityList != null) {
                // The card's city code is matched; the province, city and branch label is set only
                // on a match.
                selectedCity = cityList.getCity(boundCard.getCityCode());

                if (selectedCity != null)
                    provinceCityText.setText(selectedProvince.getName() + " " +
                            selectedCity.getName() + " " + boundCard.getOpenBankName());
            }
        } else if (observable == withdrawModel) {
            // A new id after every reply makes the next submission a separate request.
            requestId = IdGenerator.generateUuid();
            RechargeApply rechargeApply = withdrawModel.parseRechargeApply(data);

            // Two response codes are accepted: LIANLIAN records the amount in the activity and
            // pushes the result step, other channels post the returned action URL and params to an
            // H5 page.
            if(rechargeApply!=null
                    && ("00000000".equals(rechargeApply.getRespCode())
                        || "11111111".equals(rechargeApply.getRespCode()))){
                if(payChannel.getId() == Paychannel.PAY_CHANNEL_LIANLIAN) {
                    ((CashOutInfo) getActivity()).setAmount(amountInput.getText().toString());
                    flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
                }else{
                    H5Helper.postUrl(getContext(), rechargeApply.getActionUrl(),
                            rechargeApply.getParams(), true);
                }
            }else if(rechargeApply != null && "99999999".equals(rechargeApply.getRespCode())){
                // This code shows the server message and keeps the form for another try.
                Toast.makeText(getContext(), rechargeApply.getRespMsg(), Toast.LENGTH_LONG).show();

                requestId = IdGenerator.generateUuid();
            }else {
                // Any other reply, a null parse result included, pushes the result step without
                // recording an amount here, and the stored region is cleared.
                flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);

                selectedProvince = null;
                selectedCity = null;
            }
        }
    }
}
