/*
 * Appointment record for an online lesson, Serializable so it can travel in an Intent or Bundle.
 * Fields that are never set keep Java defaults: null for the strings and 0 for the ids, price,
 * times and status.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 预约(在线课程)
 */
public class AppointmentBeen implements Serializable {

    private String appointmentId;
    private String lessonId;
    private String logoId;
    private String typeName;
    private String teacherName;
    private int teacherUserId;
    private int appointmentUserId;
    private String appointmentUserName;
    private int currentPrice;
    private long startTime;
    private long endTime;
    private int status;

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public int getAppointmentUserId() {
        return appointmentUserId;
    }

    public String getAppointmentUserName() {
        return appointmentUserName;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is the only setter, so status is the one field callers can change on a loaded
     * appointment; every other field keeps its loaded value.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
