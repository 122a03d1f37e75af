/*
 * Stand-in for the JsBridge library, which no registry serves: written from this app's callers.
 * Receives the data of a message that a page sends to the app.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
