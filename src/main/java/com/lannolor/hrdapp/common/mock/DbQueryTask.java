package com.lannolor.hrdapp.common.mock;

import android.os.Message;

import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.model.BaseBean;
import com.lannolor.hrdapp.common.utils.DBUtil;

/**
 * Loads data from the local database instead of the network. It reports through HttpTask's
 * main-thread handler.
 */
public class DbQueryTask extends HttpTask {
    private final String[] selectionArgs;

    public DbQueryTask(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void run() {
        // requestTag and selectionArgs select the data. The result must be a BaseBean or null.
        // Message 0 (success) is sent even when it is null.
        super.setResponse((BaseBean) DBUtil.getData(MyApplication.getAppContext(), requestTag, selectionArgs));
        Message msg = handler.obtainMessage(0);
        msg.obj = this;
        msg.sendToTarget();
    }
}
