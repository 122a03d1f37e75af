/*
 * Stores the application context in a static field during onCreate, then starts the crash handler
 * with it and initialises the model layer; getAppContext returns null until onCreate has run.
 */
package com.lannolor.hrdapp.common.app;

import android.app.Application;
import android.content.Context;

import com.lannolor.hrdapp.common.model.BaseModel;

/**
 * 定制Application，初始化操作等等
 */
public class MyApplication extends Application {

    /**
     * 全局的application上下文，调用方便
     */
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        CrashHandler.getInstance().init(appContext);
        
        BaseModel.init();
    }
}
