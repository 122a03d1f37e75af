/*
 * A withdrawal form inside a fragment flow. On first creation it wires the inputs, reads the
 * maximum from the hosting activity, and requests the fee rate and the bound card. Their results
 * arrive in the one Observer callback, together with those of the province and city list models
 * chained after the card, and each source is matched by identity. Text watchers recompute fees and
 * re-check the submit button on every edit. Submit validates the form, stores the amount and sends
 * the withdrawal. Success pushes the result page, and every response renews the session id.
 */
package com.lannolor.hrdapp.business.my.treasure.fragment;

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
import com.lannolor.hrdapp.business.my.model.MonthlyWithdrawModel;
import com.lannolor.hrdapp.business.my.model.WithdrawFeeRateModel;
import com.lannolor.hrdapp.business.my.model.bean.WithdrawFeeRate;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.callback.CashOutInfo;
import com.lannolor.hrdapp.common.fragment.BaseFlowFragment;
import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.model.BindCardModel;
import com.lannolor.hrdapp.common.model.CityListModel;
import com.lannolor.hrdapp.common.model.PhoneCodeModel;
import com.lannolor.hrdapp.common.model.ProvinceListModel;
import com.lannolor.hrdapp.common.model.bean.BindCard;
import com.lannolor.hrdapp.common.model.bean.City;
import com.lannolor.hrdapp.common.model.bean.CityList;
import com.lannolor.hrdapp.common.model.bean.Paychannel;
import com.lannolor.hrdapp.common.model.bean.Province;
import com.lannolor.hrdapp.common.model.bean.ProvinceList;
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
     * Loads the card bound for the payment channel; its parsed result is kept in bindCard.
     */
    private BindCardModel bindCardModel = null;
    /**
     * Null until the bound-card response arrives. Until then the region checks are skipped and
     * submit sends null card and region values.
     */
    private BindCard bindCard = null;
    private WithdrawFeeRateModel feeRateModel = null;
    /**
     * Null until its response arrives, and the amount watcher reads it. A failure there is caught,
     * but the income line runs before the try block.
     */
    private WithdrawFeeRate feeRate = null;
    private MonthlyWithdrawModel withdrawModel = null;
    /**
     * Static, so the province and city picks outlive this fragment instance. They are set either
     * by refreshRegion from the selection pages or by update from the card's codes, and cleared
     * only after a successful withdrawal.
     */
    private static Province selectedProvince = null;
    private static City selectedCity = null;
    /**
     * Sent with each withdrawal request and replaced after every response, success or not, so each
     * submission carries a fresh id.
     */
    private String sessionId = null;

    private View rootView = null;

    private TextView availText;

    private ImageView bankIcon;

    private TextView bankName;

    private TextView provinceCityText;

    private TextView nameCardText;

    private EditText amountInput;

    private TextView laborFeeText;

    private TextView serviceFeeText;

    private TextView incomeText;

    private View firstLayout;

    private TextView provinceText;
    private TextView cityText;

    private EditText branchInput;

    private EditText passwordInput;

    private EditText captchaInput;

    private Button captchaButton;

    private Button submitButton;

    /**
     * The upper limit for the amount, replaced in onCreateView by the activity's maximum before
     * the first validation.
     */
    private String maxOut = "0.00";

    /**
     * Returns true only if every rule holds. Among the general checks, only the first failure sets
     * the message. For a first-time card, though, the region checks run afterwards and overwrite
     * it, so a missing province is reported even when the amount is also empty. The text watchers
     * pass false, which toggles the button without showing an alert.
     */
    private boolean validateInput(boolean isShowError) {
        String title = ResourceUtils.getString(R.string.alert_title);
        String message = "";

        if (amountInput.getText().length() == 0) {
            message = "请输入取现金额";
        } else if (AmountUtils.isLessThan(amountInput.getText().toString(), ApiConfig.INVEST_IN_OUT_LIMIT)) {
            message = "请输入正确金额";
        } else if (passwordInput.getText().length() == 0) {
            message = "请输入密码";
        } else if (captchaInput.getText().length() == 0) {
            message = "请输入验证码";
        } else if (AmountUtils.isLessThan(maxOut, amountInput.getText().toString())) {
            message = "余额不足";
        }

        // The region fields are required only when the bound card reports isFirst, the same
        // condition that reveals firstLayout in update.
        if (bindCard != null && bindCard.isFirst()) {
            if (provinceText.getText().length() == 0) {
                message = "请选择省份";
            } else if (cityText.getText().length() == 0) {
                message = "请选择城市";
            } else if (branchInput.getText().length() == 0) {
                message = "请输入支行名称";
            }
        }

        if (message.length() > 0) {
            if (isShowError) {
                DialogUtils.showAlert(getActivity(), title, message, null, null);
            }
            return false;
        }

        return true;
    }

    /**
     * Pulls the latest picks from the shared province and city list models; onResume calls it
     * whenever the page shows again. A change of province drops the stored city and clears its
     * text. Otherwise the city is re-read from the city model. The province text is updated only
     * when a province is present.
     */
    private void refreshRegion() {
        boolean isChangedProvince = false;
        Province newSelectedProvince = ProvinceListModel.getInstance().getSelectedProvince(); // recent select
        // By operator precedence this reads as "no stored province, or a new one with a different
        // id". If nothing was stored, it counts as a change even when the new value is null.
        if (selectedProvince == null || newSelectedProvince != null && !selectedProvince.getId().equals(newSelectedProvince.getId())) {
            isChangedProvince = true;
        }
        selectedProvince = newSelectedProvince;

        if (selectedProvince != null) {
            provinceText.setText(selectedProvince.getName());
        }

        if (isChangedProvince) {
            selectedCity = null;
            cityText.setText("");
        } else {
            selectedCity = CityListModel.getInstance().getSelectedCity();
            if (selectedCity != null) {
                cityText.setText(selectedCity.getName());
            }
        }
    }

    @Override
    public void onPop() {
        amountInput.setText("");
        passwordInput.setText("");
        captchaInput.setText("");

        provinceText.setText("");
        cityText.setText("");
        branchInput.setText("");

        ProvinceList provinceList = ProvinceListModel.getInstance().getProvinceList();
        if (provinceList != null) {
            provinceList.select(null);
        }
        CityList cityList = CityListModel.getInstance().getCityList();
        if (cityList != null) {
            cityList.select(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (flowNavigator == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.tv_province_select: // select province
                flowNavigator.pushFragment(FlowAdapter.FLOW_PROVINCE_SELECT);
                break;
            case R.id.tv_city_select: // select city
                // A city can only be chosen within a province, so the city page opens only once a
                // province is stored.
                if (selectedProvince != null) {
                    flowNavigator.pushFragment(FlowAdapter.FLOW_CITY_SELECT);
                } else {
                    Toast.makeText(getActivity(), "请先选择省份", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_get_captcha:
                // The code request is sent without waiting for its result. The button stays
                // disabled for 60 seconds, counting down once per second, and is then re-enabled
                // with its original label.
                captchaInput.setHint("请输入验证码");
                captchaButton.setEnabled(false);

                PhoneCodeModel phoneCodeModel = new PhoneCodeModel();
                phoneCodeModel.requestPhoneCode(Constants.SMS_TYPE_CASH);
                CountDownTimer timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 59,400 ms left shows as 59.
                        captchaButton.setText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        captchaButton.setEnabled(true);
                        captchaButton.setText(ResourceUtils.getString(R.string.tag_pay_out_captcha));
                    }
                };
                timer.start();
                break;
            case R.id.btn_submit:
                if (validateInput(true)) {
                    // The ids sent are the user's current picks, and each falls back to the bound
                    // card's code when nothing was picked.
                    String oldProvinceId = bindCard == null ? null : bindCard.getProvinceCode();
                    if (selectedProvince != null) {
                        oldProvinceId = selectedProvince.getId();
                    }

                    String oldCityId = bindCard == null ? null : bindCard.getCityCode();
                    if (selectedCity != null) {
                        oldCityId = selectedCity.getId();
                    }

                    ((CashOutInfo) getActivity()).setAmount(amountInput.getText().toString());
                    // The card id is turned into a string by concatenation, and null is sent when
                    // no card has loaded.
                    withdrawModel.requestMonthlyWithdraw(amountInput.getText().toString(), bindCard == null ? null : bindCard.getCardBindId() + "", passwordInput.getText().toString(), captchaInput.getText().toString(), oldProvinceId, oldCityId, branchInput.getText().toString(), sessionId);
                }
                break;
            case R.id.tv_out_intro: {
                H5Helper.loadUrl(getActivity(), ApiConfig.lqbCashNotice());
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view returns early, so none of the setup below, including the three models and
        // their requests, runs a second time.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_treasure_out, null);

        rootView.findViewById(R.id.tv_province_select).setOnClickListener(this);
        rootView.findViewById(R.id.tv_city_select).setOnClickListener(this);
        rootView.findViewById(R.id.tv_captcha).setOnClickListener(this);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(this);

        rootView.findViewById(R.id.tv_out_intro).setOnClickListener(this);

        availText = (TextView) rootView.findViewById(R.id.tv_avail);

        bankIcon = (ImageView) rootView.findViewById(R.id.iv_bank);

        bankName = (TextView) rootView.findViewById(R.id.tv_bank);
        provinceCityText = (TextView) rootView.findViewById(R.id.tv_province_city);
        nameCardText = (TextView) rootView.findViewById(R.id.tv_name_card);
        amountInput = (EditText) rootView.findViewById(R.id.tv_amount);
        laborFeeText = (TextView) rootView.findViewById(R.id.tv_labor);
        serviceFeeText = (TextView) rootView.findViewById(R.id.tv_service);
        incomeText = (TextView) rootView.findViewById(R.id.tv_income);

        firstLayout = rootView.findViewById(R.id.layout_first);
        provinceText = (TextView) rootView.findViewById(R.id.tv_province_select);
        cityText = (TextView) rootView.findViewById(R.id.tv_city_select);
        branchInput = (EditText) rootView.findViewById(R.id.tv_branch);

        passwordInput = (EditText) rootView.findViewById(R.id.tv_password);
        // The password and captcha watchers only re-evaluate whether submit is enabled.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ButtonUtils.setEnabled(submitButton, validateInput(false));
            }
        });

        captchaInput = (EditText) rootView.findViewById(R.id.tv_captcha);
        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ButtonUtils.setEnabled(submitButton, validateInput(false));
            }
        });

        captchaButton = (Button) rootView.findViewById(R.id.btn_get_captcha);
        submitButton = (Button) rootView.findViewById(R.id.btn_submit);

        amountInput.setFilters(new InputFilter[]{StringUtils.amountInputFilter()});
        // Every amount edit refreshes the income line and, for rate-type fees, the fee texts.
        // Fixed-amount fees are written once in update instead.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Income is rounded half-up, while the fee texts below are rounded half-down.
                String incomeString = AmountUtils.round(StringUtils.calculateIncome(feeRate, amountInput.getText().toString()), RoundingMode.HALF_UP);
                incomeText.setText(incomeString);

                try {
                    double amount = NumberUtils.toDouble(amountInput.getText().toString());

                    // A rate fee is the rate times the amount; a rate of 0.001 on an amount of
                    // 2000 gives 2.0 before rounding.
                    if (feeRate.getFeeType() == WithdrawFeeRate.FEE_TYPE_RATE) {
                        double labor = NumberUtils.toDouble(feeRate.getFee());
                        double fee = labor * amount;
                        laborFeeText.setText(AmountUtils.round(String.valueOf(fee), RoundingMode.HALF_DOWN));
                    }

                    if (feeRate.getServeFeeType() == WithdrawFeeRate.FEE_TYPE_RATE) {
                        double service = NumberUtils.toDouble(feeRate.getServeFee());
                        double fee = service * amount;
                        serviceFeeText.setText(AmountUtils.round(String.valueOf(fee), RoundingMode.HALF_DOWN));
                    }
                } catch (Exception e) {
                }

                ButtonUtils.setEnabled(submitButton, validateInput(false));
            }
        });

        // Must be read before the validateInput call at the end of this method, which compares
        // against it.
        maxOut = ((CashOutInfo) getActivity()).getMaxOut();
        availText.setText(String.format(ResourceUtils.getString(R.string.format_pay_selected_avail_max), AmountUtils.formatAmount(maxOut)));

        captchaButton.setOnClickListener(this);

        feeRateModel = new WithdrawFeeRateModel();
        feeRateModel.addObserver(this);
        // Both requests are sent right away, and their results are handled separately in update.
        feeRateModel.requestWithdrawFeeRate(Paychannel.PAY_CHANNEL_LIANLIAN);

        bindCardModel = new BindCardModel();
        bindCardModel.addObserver(this);
        bindCardModel.loadBindCard(Paychannel.PAY_CHANNEL_LIANLIAN);

        withdrawModel = new MonthlyWithdrawModel();
        withdrawModel.addObserver(this);

        sessionId = IdGenerator.generateUuid();

        // Sets the button's starting state from the same checks, without showing an alert.
        ButtonUtils.setEnabled(submitButton, validateInput(false));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRegion();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The list models are shared singletons, so this fragment subscribes to them only for one
        // load and unsubscribes at its first notification.
        if (observable == feeRateModel) {
            feeRate = feeRateModel.parseWithdrawFeeRate(data);

            // Fixed-amount fees are shown here once; rate-type fees are filled in by the amount
            // watcher.
            if (feeRate.getFeeType() == WithdrawFeeRate.FEE_TYPE_AMOUNT) {
                laborFeeText.setText(StringUtils.normalizeAmount(feeRate.getFee()));
            }

            if (feeRate.getServeFeeType() == WithdrawFeeRate.FEE_TYPE_AMOUNT) {
                serviceFeeText.setText(StringUtils.normalizeAmount(feeRate.getServeFee()));
            }
        } else if (observable == bindCardModel) {
            bindCard = bindCardModel.parseBindCard(data);
            // isFirst reveals the province, city and branch fields, which validateInput then
            // requires.
            if (bindCard.isFirst()) {
                firstLayout.setVisibility(View.VISIBLE);
            }

            bankName.setText(bindCard.getBankName());
            branchInput.setText(bindCard.getOpenBankName());

            AssetManager assets = MyApplication.getAppContext().getAssets();
            try {
                // The icon is an asset named after the bank code plus ".png". If it cannot be
                // opened, the exception is printed and the icon is left as it was.
                InputStream is = assets.open(bindCard.getBankCode() + ".png");
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                bankIcon.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            nameCardText.setText(StringUtils.formatName(bindCard.getRealName()) + " " + StringUtils.formatCardNo(bindCard.getCardNo()));

            // Only a card with a province code starts the chain that turns the saved codes into
            // names: first the province list, then that province's city list.
            if (!StringUtils.isEmpty(bindCard.getProvinceCode())) {
                ProvinceListModel.getInstance().loadProvinceListFromDb();
                ProvinceListModel.getInstance().addObserver(this);
            }
        } else if (observable == ProvinceListModel.getInstance()) {
            // Unsubscribes first, so later province list notifications, such as those caused by
            // the selection page, do not run this branch again.
            ProvinceListModel.getInstance().deleteObserver(this);

            ProvinceList provinceList = ProvinceListModel.getInstance().parseProvinceList(data);
            String provinceCodeInBindCard = this.bindCard.getProvinceCode();

            if (provinceList != null && !StringUtils.isEmpty(provinceCodeInBindCard)) {
                // Overwrites any stored province pick with the card's province before the city
                // list for that province is loaded.
                selectedProvince = provinceList.getProvince(provinceCodeInBindCard);

                CityListModel cityListModel = CityListModel.getInstance();
                cityListModel.addObserver(this);
                cityListModel.loadCityListFromDb(selectedProvince.getId(), selectedProvince.getName());
            }
        } else if (observable == CityListModel.getInstance()) {
            CityListModel.getInstance().deleteObserver(this);

            CityList cityList = CityListModel.getInstance().parseCityList(data);

            if (cityList != null) {
                // The summary line is written only when the card's city code resolves to a city in
                // the loaded list.
                selectedCity = cityList.getCity(this.bindCard.getCityCode());

                if (selectedCity != null) {
                    provinceCityText.setText(selectedProvince.getName() + " " + selectedCity.getName() + " " + bindCard.getOpenBankName());
                }
            }
        } else if (observable == withdrawModel) {
            BaseBean result = withdrawModel.fetchBaseBean(data);
            // Only this response code counts as success. Any other code clears the amount stored
            // at submit, shows the server message and keeps the page open.
            if ("00000000".equals(result.getRespCode())) {
                flowNavigator.pushFragment(FlowAdapter.FLOW_RESULT);
                // Cleared after the push, so the next visit starts without a region pick.
                selectedProvince = null;
                selectedCity = null;
            } else {
                ((CashOutInfo) getActivity()).setAmount("");
                Toast.makeText(MyApplication.getAppContext(), result.getRespMsg(), Toast.LENGTH_SHORT).show();
            }

            // Renewed after every response, so a retry after a failure is not sent with the
            // previous id.
            sessionId = IdGenerator.generateUuid();
        }
    }
}
