/*
 * Base attendance record shared by the history and today entries: user id, on- and off-work sign
 * times and a status code. AttendanceTheDayEntry extends it, while AttendanceClassifyEntry
 * declares the same four fields itself. Every member is a plain getter or setter.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * 历史签到信息的基类，和今日的信息相同
 */

public class HistoryAndTheDayBaseEntry {
    /*用户id*/
    private int  userId;
    /*上班签到时间*/
    private long onWorkTime;
    /*下班签到时间*/
    private long offWorkTime;
    /*签到状态(正常(0)，迟到(1)，早退(2)，事假(3)，病假(4)，调休(5)，产假(6)，陪产假(7)，婚假(8),丧假(9))*/
    private int  attendanceStatus;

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
     * Returns the raw status code; the setter does not limit it to the listed codes.
     */
    public int getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(int attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }
}
