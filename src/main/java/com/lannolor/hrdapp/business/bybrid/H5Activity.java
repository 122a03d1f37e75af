/*
 * Hosts a BridgeWebView page whose source is chosen from intent extras written by H5Helper. A
 * bundled HTML asset, a GET URL or a POST URL with a body are all possible. Messages from the
 * page's JavaScript arrive at the default bridge handler, are parsed into a JsCallbackResult and
 * are dispatched by H5Helper.handleAction. A loading overlay stays visible until a page finishes.
 * The back key walks the web view's history before leaving the screen.
 */
package com.lannolor.hrdapp.business.bybrid;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.lannolor.hrdapp.R;
import com.lannolor.hrdapp.common.base.BaseActivity;
import com.lannolor.hrdapp.common.utils.StringUtils;

public class H5Activity extends BaseActivity {

    public static final String TAG = "H5Activity";

    public static final String PARAM_IS_INIT = "isInit";

    /**
     * webview默认handler
     */
    private BridgeHandler defaultHandler = new BridgeHandler() {
        @Override
        public void handler(String data, CallBackFunction function) {

            // The bridge payload is JSON; fields missing from it keep JsCallbackResult's defaults.
            JsCallbackResult result = JSON.parseObject(data, JsCallbackResult.class);
            // Passing true makes handled navigation and logout events close this screen after
            // starting the target.
            H5Helper.handleAction(result, H5Activity.this, true);
        }
    };

    private BridgeWebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);

        webView = (BridgeWebView) findViewById(R.id.webView);
        webView.setDefaultHandler(defaultHandler);
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // Runs on every page finish, including later navigations, so the overlay stays
                // hidden once the first page is done.
                H5Activity.this.findViewById(R.id.layout_loading).setVisibility(View.GONE);
            }
        });

        // 根据Intent中的参数加载页面
        String html = H5Helper.getHtml(getIntent());
        // An HTML asset path takes priority; that branch loads it directly and skips cookie sync
        // and the isInit check.
        if (!StringUtils.isEmpty(html)) {
            webView.loadUrl(html);
        } else {
            String url = H5Helper.getUrl(getIntent());
            // Cookies are written before loadUrl or postUrl, as the helper requires.
            H5Helper.synCookies(this, url);
            String body = H5Helper.getBody(getIntent());
            if (StringUtils.isEmpty(body)){
                webView.loadUrl(url);
            } else {
                // String.getBytes() with no argument encodes the body in the platform default
                // charset.
                webView.postUrl(url, body.getBytes());
            }
            // With isInit set, the screen finishes right after the load is started.
            if (getIntent().getBooleanExtra(PARAM_IS_INIT, false)) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Goes back within the page history first; only when there is none does the key fall
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
