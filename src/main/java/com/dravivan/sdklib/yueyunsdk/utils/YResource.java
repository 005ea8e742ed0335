/*
 * Looks up resource ids by name in the app's own package, using the context from SdkInitializer;
 * both public methods go through getId.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.content.Context;

import com.dravivan.sdklib.protocol.SdkInitializer;

/**
 * 按名字读取应用的资源
 */
public class YResource {

    private static Context context() {
        return SdkInitializer.getAppContext();
    }

    /**
     * Returns 0 when there is no context yet or when getIdentifier finds no resource of that name
     * and type, and callers treat 0 as missing.
     */
    private static int getId(String name, String type) {
        Context ctx = context();
        if (ctx == null) {
            return 0;
        }
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    /**
     * 没有该名字的数组时返回 null
     */
    public static String[] getStringArray(String name) {
        int id = getId(name, "array");
        if (id == 0) {
            return null;
        }
        return context().getResources().getStringArray(id);
    }

    /**
     * Returns 0 for an unknown name, so check the id before using it.
     */
    public static int getDrawableId(String name) {
        return getId(name, "drawable");
    }
}
