/*
 * Gives pixel sizes and resource values through the application context from
 * YueyunClient.getAppContext, so callers need no context of their own; one dp2px overload takes
 * the context explicitly instead.
 */
package com.sydaren.impart.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;

/**
 * Screen sizes, dp conversion and resource values for code without a context of its own.
 */
public class UIUtils {

    private static Context context() {
        return YueyunClient.getAppContext();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px instead of 27.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getColorRes(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static float getDimension(int resId) {
        return context().getResources().getDimension(resId);
    }
}
