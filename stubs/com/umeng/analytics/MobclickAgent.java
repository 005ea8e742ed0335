// Stand-in for Umeng analytics com.umeng.analytics.MobclickAgent (not served): page and sign-off statistics
// go nowhere here.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignOff() {
    }
}
