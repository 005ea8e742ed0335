/*
 * Subclass that adds an alias returning the same value as getSystemVersion.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

/**
 * DeviceUtils 的另一个名字，其调用方另用 getPhotoSystemVersion
 */
public class DeviceHelper extends DeviceUtils {

    public static String getPhotoSystemVersion() {
        return getSystemVersion();
    }
}
