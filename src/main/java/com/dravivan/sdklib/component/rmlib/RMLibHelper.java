/*
 * Returns the WX app id from ProtocolPrefs on each call and caches nothing here.
 */
package com.dravivan.sdklib.component.rmlib;

import com.dravivan.sdklib.prefs.ProtocolPrefs;

/**
 * 读取消息库的配置，由 ProtocolPrefs 承担
 */
public class RMLibHelper {

    public static String readWXAPPID() {
        return ProtocolPrefs.getWxAppId();
    }
}
