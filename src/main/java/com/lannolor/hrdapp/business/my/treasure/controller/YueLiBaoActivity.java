/*
 * Shows the monthly product account screen: asset figures, a scrolling activity banner, an amount
 * field with a minimum check, and buttons that open web pages or the transfer-out and invest
 * activities. onCreate wires the views and starts three model requests, all observed by this
 * activity. update tells the replies apart by which model sent them and may receive them in any
 * order. Two results are kept for later use. asset supplies the total passed to the transfer-out
 * screen. minInvest starts from a configured default and is replaced when the invest info arrives,
 * and both validateAmount and the input hint use it.
 */
package com.lannolor.hrdapp.business.my.treasure.controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.home.model.MonthlyTreasureModel;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.business.my.model.ActivityContentModel;
import com.lannolor.hrdapp.business.my.model.MonthlyAssetModel;
import com.lannolor.hrdapp.business.my.model.bean.ActivityContent;
import com.lannolor.hrdapp.business.my.model.bean.MonthlyAsset;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;
import com.lannolor.hrdapp.common.view.MarqueeTextView;

import java.lang.reflect.Field;
import java.util.Observable;
import java.util.Observer;

public class YueLiBaoActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener, Observer {
    /**
     * Intent extra key for the account total. It is written here and read by both transfer
     * activities.
     */
    public static final String PARAM_TOTAL = "total";

    private MarqueeTextView marqueeText;
    private View marqueeLayout;

    private MonthlyAssetModel assetModel;
    /**
     * Latest parsed asset. It stays null until the asset reply arrives, and again after a reply
     * that fails to parse.
     */
    private MonthlyAsset asset = null;
    private MonthlyTreasureModel investConfigModel;
    private EditText amountInput = null;
    /**
     * Minimum amount used by the validation message and the hint. Until the invest info reply
     * arrives it holds the configured default.
     */
    private String minInvest = ApiConfig.INVEST_TREASURE_LIMIT;
    private ActivityContentModel activityModel = null;

    // Adds a help icon to the toolbar title that opens the wallet introduction page
    private void styleTitle(Toolbar toolbar) {
        try {
            // Only the fields declared by the toolbar's own runtime class are searched. If no
            // field matches, or any step throws, the exception is swallowed and the title keeps no
            // icon.
            for(Field field : toolbar.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                if("mTitleTextView".equals(field.getName())) {
                    TextView titleview = (TextView)field.get(toolbar);
                    titleview.setCompoundDrawablePadding(10);
                    Drawable drawable = getResources().getDrawable(R.drawable.question);
                    // setCompoundDrawables draws with the bounds set on the drawable, so the icon
                    // is drawn 40 by 40 pixels.
                    drawable.setBounds(0, 0, 40, 40);
                    titleview.setCompoundDrawables(null, null, drawable, null);
                    titleview.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            H5Helper.loadUrl(YueLiBaoActivity.this, ApiConfig.walletIntro());
                        }
                    });
                    break;
                }
            }
        } catch(Exception e) {
        }
    }

    /**
     * Fills five amount views through AmountUtils.formatAmount, then writes the extra-rate line by
     * putting the APR and ">>" into a string template.
     */
    private void showAsset(MonthlyAsset asset) {
        TextView tv;

        tv = (TextView) findViewById(R.id.tv_totalAvl);
        tv.setText(AmountUtils.formatAmount(asset.getTotal()));
        tv = (TextView) findViewById(R.id.tv_today);
        tv.setText(AmountUtils.formatAmount(asset.getTodayEarn()));
        tv = (TextView) findViewById(R.id.tv_sum);
        tv.setText(AmountUtils.formatAmount(asset.getTotalEarn()));
        tv = (TextView) findViewById(R.id.tv_reward);
        tv.setText(AmountUtils.formatAmount(asset.getReward()));
        tv = (TextView) findViewById(R.id.tv_bonus);
        tv.setText(AmountUtils.formatAmount(asset.getBonus()));
        String template = ResourceUtils.getString(R.string.format_my_statistic_extra_rate);
        String content = String.format(template,asset.getApr(),">>");
        tv = (TextView) findViewById(R.id.tv_extra_rate);
        tv.setText(content);
    }

    /**
     * Runs three checks in order: empty input, an amount below 0.01, then an amount below
     * minInvest. The first failure shows an alert and returns false. Example: with minInvest
     * "100", an input of "50" passes the first two checks and fails the third, so the message
     * quotes 100.
     */
    private boolean validateAmount() {
        boolean valid;
        String msg;
        String title = ResourceUtils.getString(R.string.alert_title);

        msg = "";
        if(amountInput.getText().length() == 0) {
            msg = "请输入投资金额";
        } else if(AmountUtils.isLessThan(amountInput.getText().toString(), "0.01")) {
            msg = "请输入正确金额";
        }else if (AmountUtils.isLessThan(amountInput.getText().toString(), minInvest)) {
            msg = "投资金额不足(" + minInvest + "元起投)";
        }
        if(msg.length() > 0) {
            DialogUtils.showAlert(this, title, msg, null, null);
            valid = false;
        }else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        // Cases that open a web page return early, so only transfer-out and a valid invest reach
        // startActivity with this intent.
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.btn_transfer_in: {
                // 转入
                H5Helper.loadUrl(YueLiBaoActivity.this, ApiConfig.projectscrt());
                return;
            }
            case R.id.btn_transfer_out: {
                // 转出
                if(asset != null) {
                    // Before the asset reply arrives no total is added, so TransferOutActivity
                    // reads a null total.
                    intent.putExtra(PARAM_TOTAL, asset.getTotal());
                }
                intent.setClass(this, TransferOutActivity.class);
                break;
            }
            case R.id.tv_invest: {
                // 立即投资
                if(validateAmount()) {
                   // The raw text of the field is passed on as entered, after the input filter and
                   // normalization have been applied.
                   intent.putExtra(TreasureActivity.PARAM_AMOUNT, amountInput.getText().toString());
                   intent.setClass(this, TreasureActivity.class);
                }else {
                    return;
                }
                break;
            }
            case R.id.tv_forwordAccountPage: {
                H5Helper.loadUrl(YueLiBaoActivity.this, ApiConfig.forwordAccountPage());
                return;
            }
            case R.id.tv_forwordMydummyPage: {
                H5Helper.loadUrl(YueLiBaoActivity.this, ApiConfig.forwordMydummyPage());
                return;
            }
            case R.id.tv_lottery: {
                H5Helper.loadUrl(YueLiBaoActivity.this, ApiConfig.lottery());
                return;
            }
            case R.id.tv_inviteFriends: {
                H5Helper.loadUrl(YueLiBaoActivity.this, ApiConfig.inviteFriends());
                return;
            }
            case R.id.tv_extra_rate:{
                H5Helper.loadUrl(YueLiBaoActivity.this, ApiConfig.extraRate());
                return;
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuelibao);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.circle_high);
        toolbar.setTitle(ResourceUtils.getString(R.string.tag_my_trea_title));
        styleTitle(toolbar);
        toolbar.inflateMenu(R.menu.menu_my);
        toolbar.setOnMenuItemClickListener(this);

        findViewById(R.id.btn_transfer_in).setOnClickListener(this);
        findViewById(R.id.btn_transfer_out).setOnClickListener(this);
        findViewById(R.id.tv_invest).setOnClickListener(this);
        findViewById(R.id.tv_forwordAccountPage).setOnClickListener(this);
        findViewById(R.id.tv_forwordMydummyPage).setOnClickListener(this);
        findViewById(R.id.tv_lottery).setOnClickListener(this);
        findViewById(R.id.tv_inviteFriends).setOnClickListener(this);
        findViewById(R.id.tv_extra_rate).setOnClickListener(this);

        amountInput = (EditText)findViewById(R.id.tv_amount);
        // Keeps the soft keyboard hidden when the screen opens, even though it has a text field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        amountInput.setFilters(new InputFilter[]{StringUtils.amountInputFilter()});
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String source = amountInput.getText().toString();
                String filtered = StringUtils.normalizeAmount(source);
                // setText calls afterTextChanged again. Each rewrite makes the text strictly
                // shorter, so the cycle stops once normalization no longer removes anything.
                if(source.length() > filtered.length()) {
                    amountInput.setText(filtered);
                    // Moves the cursor to the end, because setText would otherwise leave it at the
                    // start.
                    amountInput.setSelection(filtered.length());
                }
            }
        });

        marqueeText = (MarqueeTextView) findViewById(R.id.marquee_activity);
        marqueeLayout = findViewById(R.id.layout_marquee);
        marqueeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from the tag set in update. Before the banner content arrives the
                // tag is empty and a click does nothing.
                String url = (String) v.getTag();
                if (!StringUtils.isEmpty(url)) {
                    H5Helper.loadUrl(YueLiBaoActivity.this, url);
                }

            }
        });
        
        // Each model is observed before its request is sent, so no reply is missed by update.
        activityModel = new ActivityContentModel();
        activityModel.addObserver(this);
        activityModel.requestActivityContent();

        assetModel = new MonthlyAssetModel();
        assetModel.addObserver(this);
        assetModel.requestMonthlyAsset();

        investConfigModel = new MonthlyTreasureModel();
        investConfigModel.addObserver(this);
        investConfigModel.loadMonthlyTreasureInfo();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean ret = false;

        // Only the settings item is handled. Any other item returns false.
        switch (item.getItemId()) {
            case R.id.my_settings: {
                H5Helper.loadUrl(this, ApiConfig.setting());
                ret = true;
                break;
            }
        }

        return ret;
    }

    @Override
    public void update(Observable observable, Object o) {
        if(observable == assetModel) {
            // 月利宝总资产
            asset = assetModel.parseMonthlyAsset(o);
            if (asset != null) {
                showAsset(asset);
            }
        } else if (observable == activityModel) {
            ActivityContent content = activityModel.parseActivityContent(o);
            if (content != null) {
                marqueeText.setText(content.getText());
                marqueeLayout.setTag(content.getLinkUrl());
                // The banner becomes visible only after content has been parsed.
                marqueeLayout.setVisibility(View.VISIBLE);
            }
        } else if (observable == investConfigModel) {
            // The minimum is formatted and then trimmed. Example: a formatted value of "100.00"
            // loses its zeros to become "100.", and then its point to become "100"; "0.50" becomes
            // "0.5".
            minInvest = AmountUtils.formatAmount(investConfigModel.parseMonthlyTreasureInfo(o).getMinInvestAmount());
            // Strip trailing zeros and a trailing decimal point
            while (minInvest.endsWith("0"))
                minInvest = minInvest.substring(0, minInvest.length() - 1);
            if (minInvest.endsWith("."))
                minInvest = minInvest.substring(0, minInvest.length() - 1);
            // The hint shows the trimmed minimum, the same value validateAmount uses for its check
            // and message.
            amountInput.setHint(String.format(ResourceUtils.getString(R.string.format_my_trea_invest_hint), minInvest));
        }
    }
}
