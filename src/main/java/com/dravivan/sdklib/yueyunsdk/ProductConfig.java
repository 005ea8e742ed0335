/*
 * Hard-wires which product variant the SDK runs as: every is* check returns a constant, and only
 * the green UI, yueyun and Indosino checks answer true. The product id is read from YueyunConfigs,
 * and init just keeps a context in a static field.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.content.Context;

public final class ProductConfig {
    private static final String PRODUCT_TYPE_GREEN = "green_ui";

    private static final String PRODUCT_NAME_YUEYUN = "yueyun";

    private static final String OUT_NET_TEST = "203.0.113.10";
    private static final String PRODUCT_NAME_INDOSINO = "Indosino";
    private static final String PRODUCT_NAME_SAPROTAN = "Saprotan";

    private static final String PRODUCT_NAME_KCB = "kcb";
    private static final String PRODUCT_NAME_KCB_EXT = "kcb_ext";
    private static final String PRODUCT_NAME_KCB_FUTURE = "kcb_future";
    private static final String PRODUCT_NAME_YL = "yl";
    private static final String PRODUCT_NAME_STD96186 = "96186";
    private static final String PRODUCT_NAME_YJHD = "yjhd";
    private static final String PRODUCT_ID_XIANDA = "24";
    private static final String PRODUCT_ID_YXZX = "34";
    private static final String PRODUCT_ID_ZIJIN = "32";
    private static final String PRODUCT_NAME_READ_DEL = "read_del";
    private static final String PRODUCT_ID_QS = "49";
    private static final String PRODUCT_ID_MPG = "41";
    private static final String PRODUCT_NAME_PERSON = "person";

    /**
     * Shared by the whole process and set only by init; it keeps whatever Context is passed, an
     * Activity included.
     */
    static Context context;

    public static void init(final Context context) {
        ProductConfig.context = context;
    }

    /**
     * Parses YueyunConfigs.PRODUCT_ID, which stays null until setProductId runs, and parseInt
     * rejects null with NumberFormatException; after setProductId(7) this returns 7.
     */
    public static int getProductId() {
        return Integer.parseInt(YueyunConfigs.PRODUCT_ID);
    }

    public static boolean isGreenUI() {
        return true;
    }

    /**
     * 是否为yueyun
     *
     * @return
     */
    public static boolean isYueyun() {
        return true;
    }

    @Deprecated
    public static boolean isProductNameIndosino() {
        return true;
    }

    /**
     * Like every check below it, a fixed answer that no configuration value changes.
     */
    public static boolean isProductNameSaprotan() {
        return false;
    }

    public static boolean isKCB() {
        return false;
    }

    public static boolean isQiaoShang() {
        return false;
    }

    public static boolean isYl() {
        return false;
    }


    public static boolean isStd96186() {
        return false;
    }

    public static boolean isProductNameYjhd() {
        return false;
    }

    public static boolean isXianda() {
        return false;
    }

    public static boolean isZijin() {
        return false;
    }

    public static boolean isYxzx() {
        return false;
    }

    public static boolean isMpg() {
        return false;
    }

    @Deprecated
    public static boolean isOutNetTest() {
        return false;
    }

    /**
     * 是否启用测试服务器
     *
     * @param host
     * @return
     */
    public static boolean isOutNetTest(String host) {
        // Ignores host, so any value, null included, gives false.
        return false;
    }

}
