package com.sydaren.impart.base.ui;

/**
 * Whether the app started through the welcome screen (STATUS_NORMAL) or was restored by the
 * system after the process was killed (STATUS_RECYCLE, the value until WelcomeActivity sets it).
 */
public class AppStatusManager {

    /**
     * Kept in a static, so the value lasts only as long as the process.
     */
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    /**
     * Starting at STATUS_RECYCLE means a process that did not pass the welcome screen reads
     * recycle.
     */
    private int mAppStatus = AppStatus.STATUS_RECYCLE;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return mAppStatus;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}
