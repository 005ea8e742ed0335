/*
 * Integer codes marking the app as reclaimed or running normally.
 */
package com.sydaren.impart.base.ui;

public class AppStatus {

    /**
     * 程序被回收状态
     */
    public static final int STATUS_RECYCLE = -1;
    /**
     * 程序正常状态
     */
    public static final int STATUS_NORMAL = 1;
}
