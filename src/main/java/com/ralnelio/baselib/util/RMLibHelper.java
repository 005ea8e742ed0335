/*
 * Static facade over one private SharedPreferences file named by PREFS_NAME, plus readers for
 * string entries in the app manifest's meta-data. init stores the Context that every other method
 * dereferences, so it must run before any getter, setter or meta-data reader; until then mContext
 * is null and each call throws NullPointerException. The typed getters and setters log the key
 * through Log.i, and every write commits synchronously. Accessors such as getFileKey and
 * getProductId wrap the typed getters with fixed keys.
 */
package com.ralnelio.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class RMLibHelper {

    /**
     * Preference file used by every getter, setter and removeForkey; any other name would read a
     * separate store that starts out empty.
     */
    private static final String PREFS_NAME = "SP_PROTOCOL";
    private static final String PUBKEY = "USERCKEY";
    private static final String FILEKEY = "FILEKEY";
    private static final String PID = "PID";
    private static final String TAG = "realme";
    private static final String WX_KEY = "wx_key";
    private static final String UMENG_APPKEY = "UMENG_APPKEY";
    private static final String WX_APPID = "wxappid";
    private static final String YUEYUNSDK_APPKEY = "com.dravivan.yueyunsdk.appkey";
    private static final String QQ_KEY = "QQ_KEY";
    /**
     * Set only by init and read by every method below; it keeps whatever Context was passed until
     * init is called again.
     */
    private static Context mContext;


    /**
     * Private constructor: the class is used only through its static methods.
     */
    private RMLibHelper() {

    }

    public static void init(Context context) {
        mContext = context;
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // getBoolean returns defaultValue when the key is absent; a key stored with a different
        // type makes SharedPreferences throw ClassCastException.
        boolean result = settings.getBoolean(key, defaultValue);
        Log.i(TAG, "getBoolForKey" + " key ------- " + key + "value ----- " + result);
        return result;
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int result = settings.getInt(key, defaultValue);
        Log.i(TAG, "getIntegerForKey" + " key ------- " + key + "value ----- " + result);
        return result;
    }

    public static float getFloatForKey(String key, float defaultValue) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        float result = settings.getFloat(key, defaultValue);
        Log.i(TAG, "getFloatForKey" + " key ------- " + key + "value ----- " + result);
        return result;
    }

    public static double getDoubleForKey(String key, double defaultValue) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Doubles are kept in the file as floats. The default is narrowed on the way in and the
        // float result is widened on return, so 0.1 comes back as 0.10000000149011612.
        float result = settings.getFloat(key, (float) defaultValue);
        Log.i(TAG, "getDoubleForKey" + " key ------- " + key + "value ----- " + result);
        return result;
    }

    public static String getStringForKey(String key, String defaultValue) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Logs the key and the default through YLog before the lookup; the Log.i line below names
        // only the key.
        YLog.d("key:" + key + " defaultValue:" + defaultValue);
        String result = settings.getString(key, defaultValue);
        // string values may hold keys, so they are not logged
        Log.i(TAG, "getStringForKey" + " key ------- " + key);
        return result;
    }

    /**
     * Reads the string under PUBKEY and returns its bytes in the platform default charset, falling
     * back to the empty default when the key is unset.
     */
    public static byte[] getPubKey() {
        String result = getStringForKey(PUBKEY, "");
        return result.getBytes();
    }

    public static void setBoolForKey(String key, boolean value) {
        Log.i(TAG, "setBoolForKey" + " key ------- " + key + "value ------ " + value);
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread and returns a success flag that is ignored
        // here; every setter below ends the same way.
        editor.commit();
    }

    public static void setIntegerForKey(String key, int value) {
        Log.i(TAG, "setIntegerForKey" + " key ------- " + key + "value ------ " + value);
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setFloatForKey(String key, float value) {
        Log.i(TAG, "setFloatForKey" + " key ------- " + key + "value ------ " + value);
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        editor.commit();

    }

    public static void setDoubleForKey(String key, double value) {
        Log.i(TAG, "setDoubleForKey" + " key ------- " + key + "value ------ " + value);
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The value is narrowed to float because getDoubleForKey reads the entry back with
        // getFloat; storing it with any other put method would make that getter throw
        // ClassCastException.
        editor.putFloat(key, (float) value);
        editor.commit();
    }

    public static void setStringForKey(String key, String value) {
        Log.i(TAG, "setStringForKey" + " key ------- " + key);
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Removes the entry whatever its stored type; later getters for the key return their default.
     */
    public static void removeForkey(String key) {
        Log.i(TAG, "removeForkey" + " key ------- " + key);
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Appends two hex digits per byte to the caller's builder and returns the builder's whole
     * content upper-cased, so any text already in it is included. The builder itself keeps the
     * lower-case digits.
     */
    public static String bytesToHexString(byte[] src, StringBuilder stringBuilder) {
        // A null or zero-length array returns null and leaves the builder untouched.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking turns the signed byte into 0..255: byte -1 becomes 255, which is written as
            // "ff" and returned as "FF".
            int value = src[i] & 0xFF;
            // Values below 16 produce a single hex digit, so a leading zero is added: 10 becomes
            // "0a" and is returned as "0A".
            if (value < 16) {
                stringBuilder.append(0);
            }
            stringBuilder.append(Integer.toHexString(value));
        }
        return stringBuilder.toString().toUpperCase();
    }


    /**
     * 读取检索appkey
     *
     * @return
     */
    public static String readAppKey() {
        // Looks up this package's ApplicationInfo together with its meta-data bundle and returns
        // the string under YUEYUNSDK_APPKEY, or null if that entry is absent.
        try {
            //获取包管理器
            PackageManager pm = mContext.getPackageManager();
            //获取包信息
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            //获取信息
            if (applicationInfo != null) {
                // If the manifest declares no meta-data at all, metaData is null; the exception
                // this raises is caught below and the method returns null.
                return applicationInfo.metaData.getString(YUEYUNSDK_APPKEY);
            }
        } catch (Exception e) {
            // NameNotFoundException and any runtime failure are only printed, so callers cannot
            // tell a failed lookup from a missing entry.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取文件key
     *
     * @return
     */
    public static String getFileKey() {
        // Returns the empty default when FILEKEY was never stored.
        return getStringForKey(FILEKEY, "");
    }

    /**
     * 获取产品ID
     *
     * @return
     */
    public static int getProductId() {
        // Returns 0 when PID was never stored.
        return getIntegerForKey(PID, 0);
    }

    /**
     * 读取QQkey
     *
     * @return
     */
    public static String readQQKey() {
        // Same lookup as readAppKey, under QQ_KEY; returns null when the entry, the meta-data
        // bundle or the package info is unavailable.
        try {
            //获取包管理器
            PackageManager pm = mContext.getPackageManager();
            //获取包信息
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            //获取信息
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString(QQ_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取友盟key
     *
     * @return
     */
    public static String readUmengKey() {
        // Same meta-data lookup, under UMENG_APPKEY, with the same null result on any failure.
        try {
            //获取包管理器
            PackageManager pm = mContext.getPackageManager();
            //获取包信息
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            //获取信息
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString(UMENG_APPKEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the wxappid entry the same way. A manifest value parsed as a number is not stored as a
     * String, so Bundle.getString returns null for it.
     */
    public static String readWXAPPID() {
        try {
            //获取包管理器
            PackageManager pm = mContext.getPackageManager();
            //获取包信息
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            //获取信息
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString(WX_APPID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads WX_KEY the same way and returns null on the same failures.
     */
    public static String readWXKey() {
        try {
            //获取包管理器
            PackageManager pm = mContext.getPackageManager();
            //获取包信息
            ApplicationInfo applicationInfo = pm.getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            //获取信息
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString(WX_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
