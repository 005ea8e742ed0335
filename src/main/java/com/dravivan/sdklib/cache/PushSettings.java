/*
 * Persists per-account notification switches, red-dot flags and last-request timestamps in Android
 * SharedPreferences through one lazily created singleton. Every getter and setter opens the
 * preferences file named by getPrefsName, which is rebuilt from the current self id on each call,
 * so values written under one self id go to a different file from another's. The isXxxDue checks
 * compare a stored timestamp with DateUtil.currentTime() against a one-hour threshold.
 */
package com.dravivan.sdklib.cache;

import android.content.Context;

import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

public final class PushSettings {

    private static PushSettings instance;

    private PushSettings() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create just one instance.
     */
    public static synchronized PushSettings getInstance() {
        if (instance == null) {
            instance = new PushSettings();

        }
        return instance;
    }



    private static final String CUSTOM_MODULE_REQ = "CUSTOM_MODULE_REQ";
    private static final String FEATURED_ALUMNI_REQ = "FEATURED_ALUMNI_REQ";
    private static final String REFRESH = "REFRESH";
    public static final String CLASS = "CLASS";
    private static final String FLAG_CIRCLE_PUSH = "FLAG_CIRCLE_PUSH";
    private static final String FLAG_LEAVEMSG_PUSH = "FLAG_LEAVEMSG_PUSH";
    private static final String SCHOOL_NOTICE = "SCHOOL_NOTICE";
    private static final String ACTIVITY_INFO = "ACTIVITY_INFO";
    public static final String AUDIT_PUSH = "AUDIT_PUSH";
    public static final String ANSWER = "ANSWER";
    public static final String MY_HOT_RED = "MY_HOT_RED";
    public static final String MY_SUB_RED = "MY_SUB_RED";
    public static final String LEAVEMSG_TITLE_RED = "LEAVEMSG_TITLE_RED";

    /**
     * Stored alongside the circle-push flag and read back by getNewestUserId, which yields -1 when
     * nothing was saved.
     */
    private static final String NEWEST_USER_ID = "NEWEST_USER_ID";




    /**
     * Writes both values in a single editor with one apply, so the flag and the user id are queued
     * together rather than as two separate edits.
     */
    public void saveCirclePushAndUserId(Context context, boolean cirlePush, int userId) {
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(FLAG_CIRCLE_PUSH, cirlePush)
                .putInt(NEWEST_USER_ID, userId)
                .apply();

	
    }

    public boolean isCirclePushEnabled(Context context) {
        // Defaults to false when the key has never been written for this account.
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                FLAG_CIRCLE_PUSH, false);
    }

    /**
     * Like every setter here, this edit goes through apply, which updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public void setLeaveMsgPush(Context context, boolean leaveMsg) {

        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(FLAG_LEAVEMSG_PUSH, leaveMsg)
                .apply();
    }

    public void setLeaveMsgTitleRed(Context context, boolean leave) {
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(LEAVEMSG_TITLE_RED, leave)
                .apply();
    }



    public boolean isLeaveMsgTitleRed(Context context) {

        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                LEAVEMSG_TITLE_RED, false);

    }
    public boolean isLeaveMsgPush(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                FLAG_LEAVEMSG_PUSH, false);
    }
    public void setMySubRed(Context context,boolean isNew){
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(MY_SUB_RED, isNew)
                .apply();
    }
    public boolean isMySubRed(Context context){
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                MY_SUB_RED, false);
    }
    /**
     * Paired with isClassNotify; CLASS is public, so the same key string is visible outside this
     * class.
     */
    public void setClassNotify(Context context, boolean classNotify) {
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(CLASS, classNotify)
                .apply();
    }



    public void setActivityInfo(Context context, boolean actvinfo) {
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(ACTIVITY_INFO, actvinfo)
                .apply();
    }

    public void setSchoolNotice(Context context, boolean schoolnotice) {
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(SCHOOL_NOTICE, schoolnotice)
                .apply();
    }

    public boolean isSchoolNotice(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                SCHOOL_NOTICE, false);
    }

    public boolean isActivityInfo(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                ACTIVITY_INFO, false);
    }

    public void setAuditPush(Context context, boolean audit) {

        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(AUDIT_PUSH, audit)
                .apply();
    }

    public boolean isAuditPush(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                AUDIT_PUSH, false);
    }

    public void setAnswer(Context context, boolean audit) {

        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(ANSWER, audit)
                .apply();
    }

    public boolean isAnswer(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                ANSWER, false);
    }

    /**
     * Stores the caller-supplied time as is; isRefreshDue later subtracts it from
     * DateUtil.currentTime(), so both must use the same clock and unit.
     */
    public void setRefreshTime(Context context, long time){
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putLong(REFRESH, time)
                .apply();
    }

    public void setCustomModuleReqTime(Context context, long time){
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putLong(CUSTOM_MODULE_REQ, time)
                .apply();
    }

    public boolean isCustomModuleDue(Context context){
        // -1 is the fallback when no time was ever saved, which makes the difference currentTime()
        // + 1, due whenever the clock reads at least 3,599,999.
        long time = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getLong(CUSTOM_MODULE_REQ, -1);

        // Due once at least 60*60*1000 = 3,600,000 has passed, one hour in milliseconds; e.g.
        // saved at 1,000,000 and now 4,600,000 gives exactly 3,600,000, so true, while now
        // 4,599,999 gives false.
        return DateUtil.currentTime() - time >= 60*60*1000;
    }

    public void setFeaturedAlumniReqTime(Context context, long time){
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putLong(FEATURED_ALUMNI_REQ, time)
                .apply();
    }

    public boolean isFeaturedAlumniDue(Context context){
        long time = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getLong(FEATURED_ALUMNI_REQ, -1);

        // Same one-hour rule as isCustomModuleDue, applied to the FEATURED_ALUMNI_REQ timestamp.
        return DateUtil.currentTime() - time >= 60*60*1000;
    }

    public boolean isRefreshDue(Context context){
        long time = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getLong(REFRESH, -1);

        // Same one-hour rule, on the REFRESH timestamp written by setRefreshTime.
        return DateUtil.currentTime() - time >= 60*60*1000;
    }

    public boolean isClassNotify(Context context) {
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                CLASS, false);
    }

    public void setMyHotRed(Context context,boolean hot){
        context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit()
                .putBoolean(MY_HOT_RED, hot)
                .apply();
    }

    public boolean isMyHotRed(Context context){
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getBoolean(
                MY_HOT_RED, false);
    }
    /**
     * Returns -1 when saveCirclePushAndUserId has not run for this account.
     */
    public int getNewestUserId(Context context){
        return context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).getInt(
                NEWEST_USER_ID, -1);
    }

    /**
     * The file name is the current self id followed by CONFIG_RUNTIME, looked up afresh on every
     * access; e.g. self id 42 gives 42CONFIG_RUNTIME.
     */
    private String getPrefsName() {
        return AccountManager.getInstance().getSelfId() + "CONFIG_RUNTIME";
    }

}
