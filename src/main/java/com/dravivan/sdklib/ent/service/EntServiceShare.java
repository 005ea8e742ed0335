/*
 * Lazily created singleton that opens the app context's "enterprise_share" preferences, which
 * EnterpriseShare reads too, and reads the default enterprise id stored there for each id.
 */
package com.dravivan.sdklib.ent.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

/**
 * 企业服务的共享状态：企业相关的本地设置
 */
final class EntServiceShare extends BaseServiceShare {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile EntServiceShare instance;

    private EntServiceShare() {
    }

    public static EntServiceShare getInstance() {
        if (instance == null) {
            synchronized (EntServiceShare.class) {
                if (instance == null) {
                    instance = new EntServiceShare();
                }
            }
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return SdkInitializer.getAppContext().getSharedPreferences("enterprise_share", Context.MODE_PRIVATE);
    }

    /**
     * 该 id 对应的默认企业 id，未设置时为空串
     */
    public String getEnterpriseId(int id) {
        // The key is the id followed by SHARE_DEFAULT_ORG_ID, e.g. 42 gives
        // "42SHARE_DEFAULT_ORG_ID".
        return getPrefs().getString(id + "SHARE_DEFAULT_ORG_ID", "");
    }
}
