package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * One row of the chat list: a single chat (type 1), a group (2), a meeting group (100) or the
 * help chat (16), with its last message, unread count and pin time.
 */
public class ChatBox implements IChatBox {

    private String chatId;
    private String chatTitle;
    private int chatType;
    private String chatContent;
    private int msgType;
    private long timestamp;
    /**
     * Kept apart from timestamp; IChatBoxService.updateTopTimestamp sets it from a string.
     */
    private long topTimestamp;
    private int unreadCount;
    private int meetingStatus;

    /**
     * The chat type of a group's chat box: a meeting group (type 100) keeps its own type, every
     * other group is a group chat.
     */
    public static int getChatBoxType(int groupType) {
        // Any group type but 100, including zero or negative values, gives 2; for example 100
        // gives 100 and 5 gives 2.
        return groupType == 100 ? 100 : 2;
    }

    /**
     * IChatBoxService looks a chat box up by both id and type, never by id alone.
     */
    @Override
    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getChatTitle() {
        return chatTitle;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTopTimestamp() {
        return topTimestamp;
    }

    public void setTopTimestamp(long topTimestamp) {
        this.topTimestamp = topTimestamp;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(int meetingStatus) {
        this.meetingStatus = meetingStatus;
    }
}
