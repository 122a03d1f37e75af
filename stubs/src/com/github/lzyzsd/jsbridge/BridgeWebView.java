/*
 * Stand-in for the JsBridge library, which no registry serves: written from this app's callers.
 * A WebView whose page sends a message by navigating to bridge://message?data=<percent-encoded
 * JSON>; BridgeWebViewClient catches that navigation and hands the data to the default handler.
 * An answer goes back to the page as a call of its window.onBridgeCallback function.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

public class BridgeWebView extends WebView {

    static final String MESSAGE_PREFIX = "bridge://message?data=";

    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    void handleMessage(String data) {
        if (defaultHandler == null) {
            return;
        }
        defaultHandler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                loadUrl("javascript:window.onBridgeCallback && window.onBridgeCallback("
                        + JSONObject.quote(answer) + ")");
            }
        });
    }
}
