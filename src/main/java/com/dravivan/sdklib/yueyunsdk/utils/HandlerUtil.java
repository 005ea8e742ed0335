/*
 * Lazily creates one Handler bound to the main looper, shared across threads for posting work to
 * the UI thread.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class HandlerUtil {

    private static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        // Double-checked locking; volatile makes the published Handler visible to other threads.
        if (mainHandler == null) {
            synchronized (HandlerUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }
}
