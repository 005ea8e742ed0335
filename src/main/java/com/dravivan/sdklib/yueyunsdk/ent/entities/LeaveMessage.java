/*
 * Holds one message left for the enterprise together with its reply: the message id, sender name,
 * time, text, a status code and the reply text. All six are plain bean properties, and nothing
 * here ties the status to whether a reply is set.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * A message left for the enterprise and its reply.
 */
public class LeaveMessage {

    private String messageId;
    private String senderName;
    /**
     * The time is kept as a String, unlike the long timestamps of FriendInvite and ImMessage, so
     * it must be converted before it can be compared with them.
     */
    private String timestamp;
    private String messageContent;
    private int messageStatus;
    private String replyContent;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
