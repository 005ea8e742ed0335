/*
 * Holds the meeting invite broadcast action and the preference keys for meeting state.
 */
package com.sydaren.impart.base.constant;

/**
 * 会议相关常量
 */
public interface MeetingConstant {
    String ACTION_MEETING_INVITE = "com.dravivan.action.MEETING_INVITE";

    String SP_KEY_MEETING_GROUP_ID = "MEETING_GROUP_ID";
    /**
     * Same string as BusiConstant.EXTRA_MEETING_ID.
     */
    String SP_KEY_MEETING_ID = "MEETING_ID";
    String SP_KEY_MESSAGE_STATUS = "MEETING_STATUS";
    String SP_KEY_IS_MEETING_CREATOR = "IS_MEETING_CREATOR"; // 是否是创建者
}
