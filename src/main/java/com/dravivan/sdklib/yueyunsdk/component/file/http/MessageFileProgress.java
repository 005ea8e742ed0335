/*
 * Carries one progress update for a message attachment, the message id and an int progress value,
 * set and read through plain accessors.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.http;

/**
 * 消息附件的传输进度，通知给聊天界面
 */
public class MessageFileProgress {

    private String messageId;
    private int progress;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        // Prints both fields, with the message id in quotes.
        return "MessageFileProgress{messageId='" + messageId + "', progress=" + progress + '}';
    }
}
