/*
 * Extends FileTransferParam with one mutable field, the id of the chat message the attachment
 * belongs to; it stays null until setMessageId is called.
 */
package com.dravivan.sdklib.module.chat.transfer;

import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;

/**
 * 聊天消息附件的传输任务，记住所属消息 id
 */
public class MessageFileTransTask extends FileTransferParam {

    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
