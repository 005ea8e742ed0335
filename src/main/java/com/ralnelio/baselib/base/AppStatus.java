/*
 * Two app-state codes; QBaseActivity compares the manager's status against STATUS_RECYCLE when it
 * is created.
 */
package com.ralnelio.baselib.base;

public class AppStatus {
    public static final int STATUS_RECYCLE = -1;//回收
    public static final int STATUS_NORMAL = 1;//正常
}
