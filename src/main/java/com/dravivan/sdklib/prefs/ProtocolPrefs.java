/*
 * Static facade over one private SharedPreferences file, SP_PROTOCOL, plus pass-throughs to
 * DeviceUtils and ZNetWork for device and protocol state. setContext must run first, because every
 * typed getter and setter opens the file through the stored appContext. Each setter writes one key
 * with a synchronous commit. Doubles are kept in float slots, and the fixed-key helpers for the
 * user key, file key and pid read through the typed getters. Nothing else is held here, so callers
 * share values only through the preferences file.
 */
package com.dravivan.sdklib.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.yueyunsdk.utils.DeviceUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class ProtocolPrefs {

    /**
     * Null until setContext is called, so any preference method called before then fails with a
     * NullPointerException on getSharedPreferences.
     */
    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static String getDeviceNumber() {
        return DeviceUtils.getDeviceNumber(appContext);
    }

    public static String getLocalIp() {
        return DeviceUtils.getLocalIp();
    }

    public static String getSimCardNumber() {
        return DeviceUtils.getSimCardNumber(appContext);
    }

    public static String getModel() {
        return DeviceUtils.getModel();
    }

    public static String getMacAddress() {
        return DeviceUtils.getMacAddress(appContext);
    }

    public static int getProtocolStatus(){
        return ZNetWork.getInstance().getProtocolStatus();
    }

    /**
     * Returns defaultValue when the key is absent. SharedPreferences throws ClassCastException if
     * the key holds another type, for example a value saved by setInt and read here.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        boolean value = preference.getBoolean(key, defaultValue);
        Log.i("realme", "getBoolForKey key ------- " + key + "value ----- " + value);

        return value;
    }

    public static int getInt(String key, int defaultValue) {
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        int value = preference.getInt(key, defaultValue);
        Log.i("realme", "getIntegerForKey key ------- " + key + "value ----- " + value);

        return value;
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        float value = preference.getFloat(key, defaultValue);
        Log.i("realme", "getFloatForKey key ------- " + key + "value ----- " + value);

        return value;
    }

    /**
     * SharedPreferences has no double slot, so the value lives as a float: setDouble(k, 0.1)
     * followed by getDouble(k, 0) returns 0.10000000149011612. A key written by setFloat also
     * reads back through this method.
     */
    public static double getDouble(String key, double defaultValue) {
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        float value = preference.getFloat(key, (float) defaultValue);
        Log.i("realme", "getDoubleForKey key ------- " + key + "value ----- " + value);
        return (double) value;
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        YLog.d("key:"+key+" defaultValue:"+defaultValue);
        // Returns defaultValue, which may be null, when the key is missing.
        String value = preference.getString(key, defaultValue);
        // string values may hold keys, so they are not logged
        Log.i("realme", "getStringForKey key ------- " + key);
        return value;
    }

    public static byte[] getUserKey() {
        // getBytes uses the platform default charset. An unset key yields an empty array, not
        // null.
        return getString("USERCKEY", "").getBytes();
    }

    /**
     * defaultValue is the value stored, not a fallback; this holds for every setter below.
     */
    public static void setBoolean(String key, boolean defaultValue) {
        Log.i("realme", "setBoolForKey key ------- " + key + "value ------ " + defaultValue);
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean(key, defaultValue);
        // commit writes to disk synchronously on the calling thread. Its boolean result is not
        // checked here, and the same is true of the other setters.
        editor.commit();
    }

    public static void setInt(String key, int defaultValue) {
        Log.i("realme", "setIntegerForKey key ------- " + key + "value ------ " + defaultValue);
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(key, defaultValue);
        editor.commit();
    }

    public static void setFloat(String key, float defaultValue) {
        Log.i("realme", "setFloatForKey key ------- " + key + "value ------ " + defaultValue);
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putFloat(key, defaultValue);
        editor.commit();
    }

    public static void setDouble(String key, double defaultValue) {
        Log.i("realme", "setDoubleForKey key ------- " + key + "value ------ " + defaultValue);
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // Narrowed to float before storing, so digits beyond about seven significant places are
        // dropped, matching how getDouble reads the value back.
        editor.putFloat(key, (float) defaultValue);
        editor.commit();
    }

    public static void setString(String key, String defaultValue) {
        Log.i("realme", "setStringForKey key ------- " + key);
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(key, defaultValue);
        editor.commit();
    }

    public static void removeKey(String key) {
        Log.i("realme", "removeForkey key ------- " + key);
        SharedPreferences preference = appContext.getSharedPreferences("SP_PROTOCOL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Appends two hex digits per byte to sb and returns all of sb's text uppercased, including
     * anything sb already held. For example, {0x0A, (byte) 0xFF} on an empty builder gives "0AFF".
     * Null or empty input returns null and leaves sb untouched.
     */
    public static String bytesToHex(byte[] bytes, StringBuilder sb) {
        String ret = null;
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xff turns the signed byte -1 into 255, so toHexString gives "ff"
                // rather than "ffffffff".
                int temp = bytes[i] & 0xff;
                // toHexString drops leading zeros, so values below 16 get a '0' first to keep two
                // digits per byte: 10 becomes "0a".
                if (temp < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(temp));
            }
            ret = sb.toString().toUpperCase();
        }

        return ret;
    }

    public static String getFileKey() {
        return getString("FILEKEY", "");
    }

    public static int getPid() {
        return getInt("PID", 0);
    }

    /**
     * Reads the "wxappid" entry from the app's manifest meta-data. Any exception is caught and
     * yields null, including the NullPointerException thrown when the app declares no meta-data
     * bundle. A missing entry also returns null.
     */
    public static String getWxAppId() {
        ApplicationInfo appInfo = null;
        try {
            appInfo = appContext.getPackageManager().getApplicationInfo(
                    appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString("wxappid");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
