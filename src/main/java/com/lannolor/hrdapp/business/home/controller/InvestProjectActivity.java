/*
 * Shows the project-list screen by setting its layout, with no logic of its own.
 */
package com.lannolor.hrdapp.business.home.controller;

import android.os.Bundle;

import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.base.BaseActivity;

public class InvestProjectActivity extends BaseActivity{
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invest_project);
  }
}
