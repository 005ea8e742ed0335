// Stand-in for Baidu map com.baidu.mapapi.SDKInitializer (not served): set-up of the map SDK. There is
// no map service here; it only records that it ran.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
