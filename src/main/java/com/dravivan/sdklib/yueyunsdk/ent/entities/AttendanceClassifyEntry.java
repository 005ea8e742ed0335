/*
 * Holds one attendance record for a user: on- and off-work sign times, a status code, the
 * enterprise id, the queried month and whether the record is a sign-in or a sign-out. Every member
 * is a plain getter or setter, so no value is checked on the way in. Here yearAndMonth is a
 * String, while AttendanceSummaryEntry stores it as an int.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * 签到分类信息
 */

public class AttendanceClassifyEntry {
    /*用户id*/
    private int  userId;
    /*上班签到时间*/
    private long onWorkTime;
    /*下班签到时间*/
    private long offWorkTime;
    /*签到状态(正常(0)，迟到(1)，早退(2)，事假(3)，病假(4)，调休(5)，产假(6)，陪产假(7)，婚假(8),丧假(9))*/
    private int attendanceStatus;
    /*企业id*/
    private String  enterPriseId;
    /*查询月份节点*/
    private String  yearAndMonth;
    /*0为签到，1为签退*/
    private int type;


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getOnWorkTime() {
        return onWorkTime;
    }

    public void setOnWorkTime(long onWorkTime) {
        this.onWorkTime = onWorkTime;
    }

    public long getOffWorkTime() {
        return offWorkTime;
    }

    public void setOffWorkTime(long offWorkTime) {
        this.offWorkTime = offWorkTime;
    }

    /**
     * Returns the raw status code; the setter accepts any int, not only the codes listed on the
     * field.
     */
    public int getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    /**
     * Raw flag for sign-in or sign-out; values other than 0 and 1 are stored as given.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
