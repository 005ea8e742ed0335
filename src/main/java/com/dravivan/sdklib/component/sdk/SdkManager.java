/*
 * Hands out the app Context and the module mids from SdkInitializer, asking it again on every
 * call, so each result reflects its current state.
 */
package com.dravivan.sdklib.component.sdk;

import android.content.Context;

import com.dravivan.sdklib.protocol.SdkInitializer;

/**
 * SDK 的全局入口（Context、已注册模块的 mid），由 SdkInitializer 承担
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static Context getContext() {
        return SdkInitializer.getAppContext();
    }

    public int[] getProcessMids() {
        return SdkInitializer.getInstance().getMids();
    }

    /**
     * Comes from SdkInitializer's getSortOrder, not getMids.
     */
    public int[] getSortedProcessMids() {
        return SdkInitializer.getInstance().getSortOrder();
    }
}
