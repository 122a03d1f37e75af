/*
 * Empty activity that takes all of its behaviour from BaseActivity.
 */
package com.lannolor.hrdapp.business.home.controller;

import com.lannolor.hrdapp.common.base.BaseActivity;

public class ChangePurseActivity extends BaseActivity {

}
