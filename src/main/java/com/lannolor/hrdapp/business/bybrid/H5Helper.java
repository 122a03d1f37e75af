/*
 * Static helpers for the hybrid web screen. They put the URL, POST body or asset path into
 * H5Activity's intent, and H5Activity reads them back with the matching getters. They also write
 * the login and device cookies for a URL before it loads. The JS bridge sends parsed messages
 * here, and handleAction updates stored tokens and starts native screens. The PARAM_ keys are
 * shared between the intent writers and the getters, so they must stay in step.
 */
package com.lannolor.hrdapp.business.bybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lannolor.hrdapp.business.home.controller.HomeActivity;
import com.lannolor.hrdapp.business.invest.project.controller.ProjectActivity;
import com.lannolor.hrdapp.business.invest.treasure.controller.TreasureActivity;
import com.lannolor.hrdapp.business.my.model.TotalAssetModel;
import com.lannolor.hrdapp.business.my.project.controller.ProjectInActivity;
import com.lannolor.hrdapp.common.adapter.FlowAdapter;
import com.lannolor.hrdapp.common.app.ApiConfig;
import com.lannolor.hrdapp.common.utils.DeviceUtils;
import com.lannolor.hrdapp.common.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于处理HTML页面
 */
public class H5Helper {

    /**
     * Intent extra keys written by the load and post methods and read by getUrl, getBody and
     * getHtml.
     */
    public static final String PARAM_URL = "url";
    public static final String PARAM_BODY = "body";
    public static final String PARAM_HTML = "html";

    /**
     * helper只提供静态接口，私有化构造函数
     */
    private H5Helper() {}

    /**
     * 同步Cookie，必须安排在HTML加载之前被调用
     */
    public static void synCookies(Context context, String url) {

        try {

            //同步cookie
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Existing session cookies are dropped before the new ones are written.
            cookieManager.removeSessionCookie();

            String domain = extractDomain(url);
            String tail = "; path=/; domain=." + domain;

            // The token cookie is skipped for the login URL and when no token is stored; the
            // device and platform cookies are always attempted.
            if (!ApiConfig.login().equals(url)) {
                String token = TotalAssetModel.getInstance().obtainToken(null, null);
                if (!StringUtils.isEmpty(token)) {
                    cookieManager.setCookie(url, "hrdUt=" + token + tail);
                }
            }

            cookieManager.setCookie(url, "hrdBt=" + DeviceUtils.getDeviceId() + tail);

            cookieManager.setCookie(url, "platform=2" + tail);

            // Flushes the cookie store so the cookies are in place before the web view requests
            // the page.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // Any failure is only printed, and the page still loads, possibly without cookies.
            e.printStackTrace();
        }
    }

    /**
     * 加载HTML
     */
    public static void loadUrl(Context context, String url) {

        // A null context is ignored here, whereas the three-argument overload does no null check.
        if (context != null) {
            loadUrl(context, url, false);
        }
    }

    /**
     * 加载HTML
     *
     * @param isInit 是否跳转到指定URL后，关闭本页面
     */
    public static void loadUrl(Context context, String url, boolean isInit) {

        Intent intent = new Intent();
        intent.setClass(context, H5Activity.class);
        // NEW_TASK allows starting the screen from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(H5Activity.PARAM_IS_INIT, isInit);
        context.startActivity(intent);
    }

    public static void postUrl(Context context, String url, String body) {

        postUrl(context, url, body, false);
    }

    /**
     * 加载HTML
     */
    public static void postUrl(Context context, String url, String body, boolean isReformat) {

        if (context != null) {

            Intent intent = new Intent();
            intent.setClass(context, H5Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PARAM_URL, url);

            // Reformatting turns a JSON object into form-style "key=value" pairs joined by "&", in
            // the order the keys iterator yields them. Any "&quot;" in a value is turned back into
            // a double quote, and values are not URL-encoded. For example, {"a":"1","b":"x"}
            // becomes "a=1&b=x".
            if (isReformat) {
                // 需要对BODY进行重构
                try {
                    JSONObject obj = new JSONObject(body);
                    Iterator<String> it = obj.keys();
                    StringBuilder sb = new StringBuilder();
                    while (it.hasNext()) {
                        String key = it.next();
                        String value = obj.getString(key);
                        value = value.replace("&quot;", "\"");
                        sb.append(key + "=" + value + "&");
                    }
                    String bodyString = sb.toString();
                    // Drops the trailing "&"; an empty JSON object leaves an empty body.
                    if (bodyString.length() > 0) bodyString = bodyString.substring(0, bodyString.length() - 1);
                    intent.putExtra(PARAM_BODY, bodyString);
                } catch (JSONException e) {
                    // a body that is not JSON is posted as it is
                    intent.putExtra(PARAM_BODY, body);
                }
            } else {
                intent.putExtra(PARAM_BODY, body);
            }

            context.startActivity(intent);
        }
    }

    public static void loadHtml(Context context, String assetPath) {

        if (context != null) {

            Intent intent = new Intent();
            intent.setClass(context, H5Activity.class);
            intent.putExtra(PARAM_HTML, "file:///android_asset/" + assetPath);
            context.startActivity(intent);
        }
    }

    /**
     * 处理动作
     */
    public static void handleAction(JsCallbackResult result, Activity from, boolean isFinish) {

        // 设置二级token和总token(通用)
        if (!StringUtils.isEmpty(result.getProjectId())) {
            // Non-empty tokens are stored before dispatch, whatever the action or event; the
            // empty-string defaults in JsCallbackResult leave the stored values untouched.
            TotalAssetModel.getInstance().setSecondaryToken(result.getProjectId());
        }
        if (!StringUtils.isEmpty(result.getHrdUt())) {
            TotalAssetModel.getInstance().setToken(result.getHrdUt());
        }
        // Java's switch on a String throws NullPointerException if the action or event is null.
        switch (result.getAction()) {
            case JsCallbackResult.ACTION_GOTO: // 跳转Activity
                switch (result.getEvent()) {
                    case JsCallbackResult.EVENT_HOME:
                    {
                        Intent intent = new Intent();
                        intent.putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_INVEST);
                        intent.setClass(from, HomeActivity.class);
                        from.startActivity(intent);
                    }
                    break;
                    case JsCallbackResult.EVENT_ACCOUNT: {
                        Intent intent = new Intent();
                        intent.putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_ME);
                        intent.setClass(from, HomeActivity.class);
                        from.startActivity(intent);
                    }
                    break;

                    case JsCallbackResult.EVENT_RECHARGE_SELECTPAY: {
                        Intent intent = new Intent();
                        intent.setClass(from, ProjectInActivity.class);
                        from.startActivity(intent);
                    }
                    break;

                    case JsCallbackResult.EVENT_INVEST_CONFIRM: {
                        Intent intent = new Intent();

                        intent.putExtra(FlowAdapter.FLOW_PARAM, FlowAdapter.FLOW_PROJECT);
                        intent.putExtra(ProjectActivity.PARAM_PROJECTID, result.getProjectId());
                        intent.putExtra(ProjectActivity.PARAM_PAYTYPE, result.getType());
                        intent.putExtra(ProjectActivity.PARAM_AMOUNT, result.getAmount());
                        intent.setClass(from, ProjectActivity.class);
                        from.startActivity(intent);

                        // Returns early, so investConfirm never finishes the source screen, unlike
                        // the other goto events.
                        return;
                    }

                    case JsCallbackResult.EVENT_POCKET_INVEST: {
                        Intent intent = new Intent();
                        intent.setClass(from, TreasureActivity.class);
                        from.startActivity(intent);
                    }
                    break;

                    // Unhandled goto events start nothing, but the source screen is still finished
                    // when isFinish is true.
                    default:
                        break;
                }
                if (isFinish) {
                    from.finish();
                }
                break;
            case JsCallbackResult.ACTION_OPERATE: // 操作
                switch (result.getEvent()) {
                    case JsCallbackResult.EVENT_LOGOUT: {
                        // Logout clears the token and sends the user to the invest tab of the home
                        // screen.
                        TotalAssetModel.getInstance().setToken(null);
                        Intent intent = new Intent();
                        intent.putExtra(HomeActivity.PARAM_TAB, HomeActivity.TAB_INVEST);
                        intent.setClass(from, HomeActivity.class);
                        from.startActivity(intent);
                        if (isFinish) {
                            from.finish();
                        }
                    }
                    break;

                    default:
                        break;
                }
                break;
            // Other actions, such as gotoWeb and data, are ignored.
            default:
                break;
        }
    }

    /**
     * 获取HTML页面地址
     */
    public static String getUrl(Intent intent) {

        return intent.getStringExtra(PARAM_URL);
    }

    /**
     * 获取POST请求体
     */
    public static String getBody(Intent intent) {

        return intent.getStringExtra(PARAM_BODY);
    }

    /**
     * 获取本地HTML地址
     */
    public static String getHtml(Intent intent) {

        return intent.getStringExtra(PARAM_HTML);
    }

    /**
     * 检查接口
     */
    public static interface Check {

        /**
         * 检查函数
         */
        public boolean check();
    }

    private static String extractDomain(String url) {

        String domain = url;
        try {
            int start=url.indexOf("//");
            String host=url.substring(start + 2);
            int end=host.indexOf("/");
            if (end >= 0) host=host.substring(0, end);
            String[] domainParts = host.split("\\.");
            domain = domainParts.length > 2 ? domainParts[1] + "." + domainParts[2] : host;
        } catch (Exception e) {
        }
        return domain;
    }
}
