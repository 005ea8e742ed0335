/*
 * Holds a user's monthly attendance totals for one enterprise, plus a page number for the query.
 * The stored counts are set one by one through setters. The number of days without a proper
 * clock-in is not stored; it is worked out from the other counts on every call.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * 签到统计的Entry
 */

public class AttendanceSummaryEntry {
    /*企业ID*/
    private String enterPriseId;
    /*用户ID*/
    private int  userId;
    /*年月，格式为yyyymm*/
    private int  yearAndMonth;
    /*页数*/
    private int page;
    /*签到天数*/
    private int  attendanceCount;
    /*正常签到天数*/
    private int  normalWorkCount;
    /*迟到签到天数*/
    private int  workLateCount;
    /*早退签到天数*/
    private int  leaveEarlyCount;

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    /**
     * An int in yyyymm form, so the year is yearAndMonth / 100 and the month is yearAndMonth %
     * 100.
     */
    public int getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(int yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAttendanceCount() {
        return attendanceCount;
    }

    public void setAttendanceCount(int attendanceCount) {
        this.attendanceCount = attendanceCount;
    }

    public int getNormalWorkCount() {
        return normalWorkCount;
    }

    public void setNormalWorkCount(int normalWorkCount) {
        this.normalWorkCount = normalWorkCount;
    }

    public int getWorkLateCount() {
        return workLateCount;
    }

    public void setWorkLateCount(int workLateCount) {
        this.workLateCount = workLateCount;
    }

    public int getLeaveEarlyCount() {
        return leaveEarlyCount;
    }

    public void setLeaveEarlyCount(int leaveEarlyCount) {
        this.leaveEarlyCount = leaveEarlyCount;
    }
    /**
     * Subtracts the normal, early-leave and late counts from the total each time it is called,
     * with no setter behind it. For example, 22 days with 18 normal, 1 early and 2 late gives
     * 22-18-1-2 = 1. Nothing clamps the result, so counts that add up to more than attendanceCount
     * give a negative value, as in 5-4-1-1 = -1.
     */
    public int getNotPunchCount() {
        return attendanceCount-normalWorkCount-leaveEarlyCount-workLateCount;
    }


}
