/*
 * Installs itself as the process-wide handler for uncaught exceptions, logs each one and then
 * passes it to the handler that was set before it; it takes effect only after init.
 */
package com.lannolor.hrdapp.common.app;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常的处理：记录崩溃日志后交给系统默认的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The check keeps a second init from storing this handler as its own predecessor, which
        // would make it call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
