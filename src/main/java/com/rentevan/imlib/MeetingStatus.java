/*
 * Meeting state codes, matching the values kept in MeetingMessageContent's meetingStatus.
 */
package com.rentevan.imlib;

public interface MeetingStatus {
    public static final int STATUS_NO_MEETING = 0;
    public static final int STATUS_HAS_MEETING_NOT_JOINED = 1;
    public static final int STATUS_HAS_MEETING_JOINED = 2;
}
