/*
 * Meeting notice carried as a custom IM message. The constructor stamps the meeting message type,
 * version 1 and an empty description onto the base content. The setters fill in meeting type,
 * meeting id and sponsor id, and createExtJsonString packs those three into a JSON object stored
 * as the base class's ext string. Fields must be set before calling createExtJsonString, since it
 * captures their values at that moment. meetingStatus stays on this object only and is not written
 * into the JSON.
 */
package com.rentevan.imlib;

import com.dravivan.sdklib.yueyunsdk.im.entities.CustomMessageContent;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingMessageContent extends CustomMessageContent {

    /**
     * Custom message type written by the constructor; MeetingMessageParser overwrites it with
     * whatever the incoming message holds.
     */
    public static final int CUSTOM_MSG_TYPE_MEETING = 0x0100;
    public static final int CUSTOM_MSG_VERSION = 1;
    public static final int TYPE_OTHER_MEETING = 0x2100;

    public static final int SUB_TYPE_START_MEETING = 0x01;
    public static final int SUB_TYPE_END_MEETING = 0x02;
    public static final int SUB_TYPE_JOIN_MEETING = 0x03;
    public static final int SUB_TYPE_MEETING_EXCEPTION = 4;

    /**
     * JSON keys written by createExtJsonString; MeetingMessageParser reads the same literal
     * strings, so renaming one side alone breaks reading back what was written.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_SPONSOR_IID = "sponsorIid";
    public static final String KEY_MEETING_ID = "meetingId";

    private int type;// 会议类型
    /**
     * Starts as an empty string, so the JSON and toString show "" rather than null unless
     * setMeetingId is given null.
     */
    private String meetingId = "";// 会议id
    private int sponsorIid;// 发起者id
    // 0：无会议，1：有会议且处于未参会状态 ，2：有会议且处于参会状态
    private int meetingStatus = 0;

    public MeetingMessageContent() {
        super();
        super.setCustomMsgType(CUSTOM_MSG_TYPE_MEETING);
        super.setVersion(CUSTOM_MSG_VERSION);
        super.setDesc(""); // 描述，这里不使用
    }

    public int getSponsorIid() {
        return sponsorIid;
    }


    public void setSponsorIid(int sponsorIid) {
        this.sponsorIid = sponsorIid;
    }


    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String Id) {
        this.meetingId = Id;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMeetingStatus() {
        return meetingStatus;
    }


    public void setMeetingStatus(int status) {
        this.meetingStatus = status;
    }

    /**
     * If a put throws, the error is logged and the keys already added are still stored, so the ext
     * string is set on every call.
     */
    public void createExtJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_SPONSOR_IID, sponsorIid);
            jsonObject.put(KEY_MEETING_ID, meetingId);
        } catch (JSONException e) {
            YLog.e(e);
        }
        super.setExtJsonString(jsonObject.toString());
    }

    @Override
    public String toString() {
        return "MeetingMessageContent{" +
                "type=" + type +
                ", meetingId='" + meetingId + '\'' +
                ", sponsorIid=" + sponsorIid +
                ", meetingStatus=" + meetingStatus +
                '}';
    }


}
