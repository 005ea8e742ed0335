// Stand-in for Huawei HMS com.huawei.hms.api.HuaweiApiAvailability (not served): the stand-in HMS of this
// machine (HuaweiApiClient, HuaweiPush) is always there, so the check answers SUCCESS.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    public static final int SUCCESS = 0;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        // Always SUCCESS in this stub, unlike HMS, which checks whether HMS Core is installed and
        // usable.
        return SUCCESS;
    }
}
