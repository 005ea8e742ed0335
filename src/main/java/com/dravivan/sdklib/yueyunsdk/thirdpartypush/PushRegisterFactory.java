/*
 * Keeps one process-wide map from manufacturer key to PushRegister and picks the entry for the
 * running device. registerPush fills the map in advance, getManufacturer turns Build.MANUFACTURER
 * into a key, and getPushRegister looks that key up. A lookup with no matching entry, including
 * one made before registration, falls back to DefaultPushRegister.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush;

import android.os.Build;

import com.dravivan.sdklib.yueyunsdk.YueyunPush;

import java.util.HashMap;
import java.util.Map;

public class PushRegisterFactory {

    private static PushRegisterFactory instance = null;
    /**
     * Keys must be the strings getManufacturer returns, such as
     * YueyunPush.MobileType.HUAWEI.getVal(), or lookups miss.
     */
    private Map<String, PushRegister> pushRegisterMap = new HashMap<>();

    private PushRegisterFactory() {
    }


    private static final String MANUFACTURER_HUAWEI = "HUAWEI";
    private static final String MANUFACTURER_XIAOMI = "XIAOMI";
    private static final String MANUFACTURER_OPPO = "OPPO";
    private static final String MANUFACTURER_VIVO = "VIVO";

    public static PushRegisterFactory getPushRegisterFactoryInstance() {
        if (instance == null) {
            synchronized (PushRegisterFactory.class) {
                if (instance == null) {
                    instance = new PushRegisterFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any register already stored under the same key.
     */
    public void registerPush(String manufacturer, PushRegister pushRegister) {
        pushRegisterMap.put(manufacturer, pushRegister);
    }

    public PushRegister getPushRegister() {
        PushRegister pushRegister = pushRegisterMap.get(getManufacturer());
        if (pushRegister != null) {
            return pushRegister;
        }
        return DefaultPushRegister.getDefaultPushRegisterInstance();
    }

    /**
     * The match ignores case, so a device reporting "Huawei" maps to the HUAWEI key; any other
     * maker, VIVO included, gets "unsupport".
     */
    public String getManufacturer() {
        if (MANUFACTURER_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            return YueyunPush.MobileType.HUAWEI.getVal();
        } else if (MANUFACTURER_OPPO.equalsIgnoreCase(Build.MANUFACTURER)) {
            return YueyunPush.MobileType.OPPO.getVal();
        }else if (MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER)) {
            return YueyunPush.MobileType.XIAOMI.getVal();
        }

        return "unsupport";
    }
}
