/*
 * Writes agent error messages to the Android log under one fixed tag.
 */
package com.huawei.android.hms.agent.common;

import android.util.Log;

/**
 * HMS agent 日志
 */
public final class HMSAgentLog {
    private static final String TAG = "HMSAgent";

    private HMSAgentLog() {
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
