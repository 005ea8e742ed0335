/*
 * Lazily created singleton that opens the "enterprise_share" preferences, also used by
 * EntServiceShare, as well as the app's default preferences, and reads the default enterprise id
 * kept for each id. Every call goes back to the app context from SdkInitializer.
 */
package com.dravivan.sdklib.enterprise.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * 企业服务的共享状态：企业相关的本地设置
 */
final class EnterpriseShare extends BaseServiceShare {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile EnterpriseShare instance;

    private EnterpriseShare() {
    }

    public static EnterpriseShare getInstance() {
        if (instance == null) {
            synchronized (EnterpriseShare.class) {
                if (instance == null) {
                    instance = new EnterpriseShare();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return SdkInitializer.getAppContext().getSharedPreferences("enterprise_share", Context.MODE_PRIVATE);
    }

    public SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(SdkInitializer.getAppContext());
    }

    /**
     * 该 id 对应的默认企业 id，未设置时为空串
     */
    public String getEnterpriseId(int id) {
        // For id 7 the key is "7SHARE_DEFAULT_ORG_ID", the same key EntServiceShare reads.
        return getPrefs().getString(id + "SHARE_DEFAULT_ORG_ID", "");
    }
}
