// Stand-in for Baidu map com.baidu.mapapi.SDKInitializer (not served): set-up of the map SDK. There is
// no map service here, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
