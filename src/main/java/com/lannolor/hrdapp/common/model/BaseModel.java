/*
 * Sends tagged requests and delivers their results to observers. A subclass maps each tag to a URL
 * and a response class. sendRequest adds common parameters and hands an HttpTask to TaskExecutor
 * with this model as listener. onSuccessUI then redirects to login, notifies observers with the
 * task, or shows the server message. One cancelled flag covers all requests of an instance.
 */
package com.lannolor.hrdapp.common.model;

import android.widget.Toast;

import com.lannolor.hrdapp.business.bybrid.H5Helper;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.app.MyApplication;
import com.lannolor.hrdapp.common.mock.DbQueryTask;
import com.lannolor.hrdapp.common.mock.HttpTask;
import com.lannolor.hrdapp.common.mock.ResultListener;
import com.lannolor.hrdapp.common.mock.TaskExecutor;
import com.lannolor.hrdapp.common.model.bean.AppInfo;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.DialogUtils;
import com.lannolor.hrdapp.common.utils.LogUtil;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Observable;

/**
 * 网络请求的基类, 负责网络请求的发起和回调统一处理。
 */
public abstract class BaseModel extends Observable implements ResultListener {
    /**
     * Shared by every model instance and sent with each network request. Its fields are filled
     * only by init(), so requests sent before init() carry whatever the AppInfo constructor
     * leaves.
     */
    private static AppInfo appInfo = new AppInfo();
    // 网络请求错误是否Toast；设置false则由观察者自行处理
    private boolean showErrorToast = true;
    private boolean cancelled = false;

    public static void init() {
        appInfo.setAppVersion(DeviceUtils.getAppVersion());
        appInfo.setModel(DeviceUtils.getModel());
        appInfo.setOsVersion(DeviceUtils.getOsVersion());
        appInfo.setResolution(DeviceUtils.getResolution());
    }

    /**
     * 根据请求tag，获取对应url
     */
    protected abstract String getUrl(int requestTag);

    // 网络请求错误是否Toast
    protected void setShowErrorToast(boolean isShowErrorToast) {
        showErrorToast = isShowErrorToast;
    }

    /**
     * 根据request获取对应的BaseBean子类
     */
    protected abstract Class getBeanClass(int requestTag);

    //取消本次请求的回调
    public void cancel() {
        cancelled = true;
    }

    public BaseBean fetchBaseBean(Object response){
        HttpTask task = (HttpTask) response;
        return task.getResponse();
    }

    //发送网络请求
    private void sendRequest(HashMap<String, Object> map, int requestTag, boolean isFirstUseCacheNet) {
        // Because the flag is instance-wide, resetting it here also lets a late result of an
        // earlier cancelled request through.
        cancelled = false;
        // With no network only a toast appears and no task runs, so no listener callback or
        // observer notification follows.
        if (!DeviceUtils.isNetworkAvailable()) {
            Toast.makeText(MyApplication.getAppContext(), "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            // A null map is replaced, but a caller's own map is changed in place by the puts
            // below.
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("version", ApiConfig.version);
            map.put("deviceId", DeviceUtils.getDeviceId());
            String token = TotalAssetModel.getInstance().obtainToken(null, null);
            if (!StringUtils.isEmpty(token)) {
                map.put("hrdUt", token);
            }
            map.put("appInfo", appInfo);
            HttpTask task = new HttpTask();
            // getUrl and getBeanClass get the same tag. Each subclass here returns "" and
            // Object.class for an unknown tag.
            task.setUrl(getUrl(requestTag)).setParams(map).setListener(this).setRequestTag(requestTag).setModelClass(getBeanClass(requestTag));
            TaskExecutor.getInstance().execute(task);
        }
    }

    @Override
    public void onErrorUI(int error) {
        // Errors and exceptions never reach observers; both close the loading dialog.
        LogUtil.log("BaseModel", "Server Error: " + error);
        DialogUtils.dismissAlert();
    }

    @Override
    public void onExceptionUI(String msg) {
        LogUtil.log("BaseModel", msg);
        DialogUtils.dismissAlert();
    }

    @Override
    public void onSuccessUI(HttpTask task) {
        if (!cancelled) {
            BaseBean baseBean = task.getResponse();
            //登录失效，重新去登录页登录
            if ("USR-1000".equals(baseBean.getRespCode())) {
                DialogUtils.dismissAlert();
                H5Helper.loadUrl(MyApplication.getAppContext(), ApiConfig.login());
                return;
            }
            // Observers get the whole task for the two listed codes, or for every code when toasts
            // are off. For example, respCode "12345678" with toasts on closes the dialog and shows
            // respMsg instead.
            if (!showErrorToast || ("11111111".equals(baseBean.getRespCode()) || "00000000".equals(baseBean.getRespCode()))) {
                setChanged();
                notifyObservers(task);
                return;
            }
            DialogUtils.dismissAlert();
            Toast.makeText(MyApplication.getAppContext(), baseBean.getRespMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    public void requestDataByParamWithID(HashMap<String, Object> map, int requestTag) {
        sendRequest(map, requestTag, false);
    }

    public void requestDataFromCacheFirstByParamAndID(HashMap<String, Object> map, int requestTag) {
        sendRequest(map, requestTag, true);
    }

    /**
     * Runs a DbQueryTask with the given selection arguments and no URL or parameters. It skips the
     * network check and common parameters of sendRequest.
     */
    public void requestDataFromDB(int requestTag, String[] selectionArgs) {
        cancelled = false;
        DbQueryTask dbQueryTask = new DbQueryTask(selectionArgs);
        TaskExecutor.getInstance().execute(dbQueryTask.setListener(this).setRequestTag(requestTag));
    }
}
