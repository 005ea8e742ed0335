/*
 * Handles custom IM messages that carry meeting events. onReceiveCustomMessage passes only
 * messages of the other-meeting type to processMeetingMessagePush. That method parses the content,
 * attaches it to the message and records meeting state in SPUtils. A start event stores the group
 * id, status and meeting id and then broadcasts an invite. An end event removes the group id and
 * stores the no-meeting status. The single shared instance comes from SingletonHolder.
 */
package com.rentevan.imlib;

import android.content.Intent;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.im.ICustomMessageProcess;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.sydaren.impart.util.SPUtils;

public class CustomMessageProcess implements ICustomMessageProcess {

    private CustomMessageProcess() {

    }

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily without
     * explicit locking.
     */
    public static final CustomMessageProcess getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void onReceiveCustomMessage(ImMessage msg) {
        YLog.d(msg.toString());
        switch (msg.getMsgType()) {
            case MeetingMessageContent.TYPE_OTHER_MEETING:
                processMeetingMessagePush(msg);
                break;
            default:
                break;
        }
    }

    //处理会议消息推送
    private void processMeetingMessagePush(ImMessage msg) {
        MeetingMessageContent meetingMsgContent = MeetingMessageParser.parse(
                msg.getMsgContent());
        if (meetingMsgContent == null) {
            YLog.e("meetingMsgContent is null");
            return;
        }
        // The parsed content is attached before the subtype checks, so it is set even for subtypes
        // that change no stored state.
        msg.setCustomMessageContent(meetingMsgContent);
        if (meetingMsgContent.getType() == MeetingMessageContent.SUB_TYPE_START_MEETING) {
            //将群ID置位
            SPUtils.put("MEETING_GROUP_ID", Integer.parseInt(msg.getChatId()));
            //将会议状态保存住
            meetingMsgContent.setMeetingStatus(MeetingStatus.STATUS_HAS_MEETING_NOT_JOINED);
            // The status is set both on the content object and in SPUtils, so the message and the
            // stored state agree.
            SPUtils.put("MEETING_STATUS", MeetingStatus.STATUS_HAS_MEETING_NOT_JOINED);
            //meetingId存住
            SPUtils.put("MEETING_ID", meetingMsgContent.getMeetingId());
            //收到会议邀请，发送邀请广播
            doMeetingInvite(msg);
        } else if (meetingMsgContent.getType() == MeetingMessageContent.SUB_TYPE_END_MEETING) {
            //清除群会议ID
            SPUtils.remove("MEETING_GROUP_ID");
            //将会议状态保存住
            meetingMsgContent.setMeetingStatus(MeetingStatus.STATUS_NO_MEETING);
            SPUtils.put("MEETING_STATUS", MeetingStatus.STATUS_NO_MEETING);
        } else {
            meetingMsgContent.getType();
        }
    }

    private void doMeetingInvite(ImMessage msg) {
        Intent intent = new Intent("com.dravivan.action.MEETING_INVITE");
        // Integer.parseInt throws NumberFormatException if the chat id is not a decimal integer.
        intent.putExtra("EXTRA_CHAT_ID", Integer.parseInt(msg.getChatId()));
        // The content is parsed a second time here. This method is called only after the same
        // content has already parsed to a non-null result.
        intent.putExtra("MEETING_ID", MeetingMessageParser.parse(msg.getMsgContent()).getMeetingId());
        YueyunClient.getAppContext().sendBroadcast(intent);
    }

    private static class SingletonHolder {
        private static final CustomMessageProcess INSTANCE = new CustomMessageProcess();
    }
}
