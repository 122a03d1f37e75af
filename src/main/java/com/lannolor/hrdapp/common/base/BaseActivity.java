/*
 * Wraps each subclass activity's base context with Calligraphy before the superclass attaches it,
 * so its views use the configured fonts.
 */
package com.lannolor.hrdapp.common.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 带字体的activity，在base中处理字体显示的配置
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
