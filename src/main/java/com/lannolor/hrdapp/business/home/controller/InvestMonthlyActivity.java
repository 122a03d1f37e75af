/*
 * Shows a monthly product's rate and descriptions, and lets the user estimate income for an
 * entered amount and number of days. onCreate binds the views and asks a MonthlyTreasureModel to
 * load the product info. update receives the result, stores rate and bankRate as fractions and
 * fills the rate and description views. Clicking the income view hides the keyboard, checks the
 * inputs and fills the estimate and a comparison hint, both computed from the stored rates. The
 * invest button checks for a login token and then either prompts for login or opens
 * TreasureActivity.
 */
package com.lannolor.hrdapp.business.home.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.business.home.model.MonthlyTreasureModel;
import com.lannolor.hrdapp.business.home.model.bean.MonthlyTreasureInfo;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.utils.AmountUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.NumberUtils;
import com.lannolor.hrdapp.common.utils.ResourceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Observable;
import java.util.Observer;

public class InvestMonthlyActivity extends BaseActivity implements View.OnClickListener, Observer {

  private TextView rateView;
  private TextView desp1View;
  private TextView desp2View;
  private Button investButton;
  private TextView amountView;
  private TextView daysView;
  private TextView preIncomeView;
  private TextView preHintView;
  
  private MonthlyTreasureModel treasureModel;
  /**
   * Annual product rate as a fraction, set in update; it stays 0.00 until the model reports, so an
   * estimate made before that comes out as zero.
   */
  double rate = 0.00;
  /**
   * Reference bank rate as a fraction, used only by the comparison hint.
   */
  double bankRate = 0.00;

  /**
   * Simple daily interest, amount × rate × days / 365; for example 10000 at 0.05 for 30 days gives
   * 10000 × 0.05 × 30 / 365 ≈ 41.10.
   */
  private double calcIncome(double rate) {
    double income = NumberUtils.toDouble(amountView.getText().toString()) * rate
        * NumberUtils.toDouble(daysView.getText().toString()) / 365;
    return income;
  }

  /**
   * A formatting exception leaves the result empty, and that empty text is then shown in the
   * estimate view.
   */
  private String formatIncome() {
    String income = "";
    try {
      income = AmountUtils.formatAmount(String.valueOf(calcIncome(rate)));
    } catch (Exception e) {
    }
    return income;
  }

  private void showTreasureInfo(MonthlyTreasureInfo treasureInfo) {
    rateView.setText(ResourceUtils.getFormattedString(R.string.format_rate_treasure, treasureInfo.getRate()));
    desp1View.setText(treasureInfo.getDesp1());
    desp2View.setText(treasureInfo.getDesp2());
  }
  
  /**
   * The amount must be at least 0.01 and the days at least 1; only the first failing check is
   * reported, in an alert with no button listeners.
   */
  private boolean validateInput(){
    boolean result = true;
    String alertTitle = ResourceUtils.getString(R.string.alert_title);
    String alertMsg = "";
    if (AmountUtils.isLessThan(amountView.getText().toString(), "0.01")) {
      alertMsg = "请输入正确金额";
    }else if (AmountUtils.isLessThan(daysView.getText().toString(), "1")) {
      alertMsg = "请输入正确天数";
    }    
    if (alertMsg.length() > 0) {
      DialogUtils.showAlert(this, alertTitle, alertMsg, null, null);
      result = false;
    }
    return result;
  }
  /**
   * times is the product rate over the bank rate, e.g. 0.06 / 0.015 = 4; it is formatted along
   * with the income the bank rate would give for the same amount and days.
   */
  private String buildPreIncomeHint() {
    String hint = "";
    try {
      double times = rate / bankRate;
      hint = String.format(ResourceUtils.getString(R.string.format_change_pre_income_hint),
          AmountUtils.formatAmount(String.valueOf(calcIncome(bankRate))), AmountUtils.formatAmount(String.valueOf(times)));
    } catch (Exception e) {
    }
    return hint;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tv_income:
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(daysView.getWindowToken(), 0);// hide keyboard

      // On failed input both result views are cleared, so no earlier estimate stays next to the
      // rejected input.
      if (validateInput()) {
        preIncomeView.setText(formatIncome());
        preHintView.setText(buildPreIncomeHint());
      } else {
        preIncomeView.setText("");
        preHintView.setText("");
      }
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invest_monthly_new);

    findViewById(R.id.tv_income).setOnClickListener(this);
    amountView = ((TextView) findViewById(R.id.tv_amount));
    daysView = ((TextView) findViewById(R.id.tv_days));
    preIncomeView = ((TextView) findViewById(R.id.tv_pre_income));
    preHintView = ((TextView) findViewById(R.id.tv_pre_hint));
    rateView = ((TextView) findViewById(R.id.tv_rate));
    desp1View = (TextView) findViewById(R.id.tv_desp1);
    desp2View = (TextView) findViewById(R.id.tv_desp2);

    investButton = ((Button) findViewById(R.id.btn_invest));
    investButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty token means the user is not logged in; the alert's confirm handler passes this
        // activity to obtainToken, while the cancel handler does nothing.
        if (StringUtils.isEmpty(TotalAssetModel.getInstance().obtainToken(null, null))) {
          DialogUtils.showAlert(InvestMonthlyActivity.this, ResourceUtils.getString(R.string.alert_title), "请先登录",
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  TotalAssetModel.getInstance().obtainToken(InvestMonthlyActivity.this, null);

                }
              }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
              });
        } else {
          Intent intent = new Intent();
          intent.setClass(InvestMonthlyActivity.this, TreasureActivity.class);
          startActivity(intent);
        }
      }
    });
    // Keeps the soft keyboard hidden when the screen opens, until the user taps a field.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    treasureModel= new MonthlyTreasureModel();
    // The observer is registered before the load starts so that the result reaches update.
    treasureModel.addObserver(this);
    treasureModel.loadMonthlyTreasureInfo();
  }

  @Override
  public void update(Observable observable, Object data) {
    if (observable instanceof MonthlyTreasureModel) {
      MonthlyTreasureModel treasureModel = (MonthlyTreasureModel) observable;
      MonthlyTreasureInfo treasureInfo = treasureModel.parseMonthlyTreasureInfo(data);
      // Rates arrive as percentage text; multiplying by 0.01 turns 5 into 0.05.
      rate = NumberUtils.toDouble(treasureInfo.getRate()) * 0.01;
      bankRate = NumberUtils.toDouble(treasureInfo.getBankRate()) * 0.01;
      showTreasureInfo(treasureInfo);
    }
  }
}
