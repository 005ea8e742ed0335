package com.rentevan.imlib.business;

/**
 * 会议接口
 */

public interface MeetInteface {

    //创建会议成功
    int createMeetSuccessNotify(String channel, int bookId, int meetingid, byte[] data);

    /**
     * 加入会议通知
     *
     * @param channel
     * @param userId
     * @param joinType
     * @param meetingId
     * @return
     */
    int joinMeetNotify(String channel, int userId, int joinType, byte[] meetingId);


    /**
     * 打开会议通知
     *
     * @param channel
     * @param userId
     * @param joinType
     * @param meetingId
     * @return
     */
    int openMeetGrpUi(String channel, int userId, int joinType, byte[] meetingId);


    /**
     * 结束会议
     *
     * @param channel
     * @param userId
     * @param reason
     * @param meetingId
     * @return
     */
    int endMeetNotify(String channel, int userId, int reason, byte[] meetingId);

    /**
     * 会议异常通知
     *
     * @param channel
     * @param meetingType
     * @param exception
     * @param resertRserve
     * @return
     */
    int meetExceptionNotify(String channel, int meetingType, int exception, byte[] resertRserve);

    //会议通知失败
    int meetNotifyFaild(String meetingId, int meetType, int notificationType, byte[] meetMsg);


}
