/*
 * Main-thread callbacks for a task's success, HTTP error code, or exception.
 */
package com.lannolor.hrdapp.common.mock;

public interface ResultListener {
    void onSuccessUI(HttpTask task);

    void onErrorUI(int errorCode);

    void onExceptionUI(String msg);
}
