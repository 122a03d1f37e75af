/*
 * Stand-in for the JsBridge library, which no registry serves: written from this app's callers.
 * Answers a page's message.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
