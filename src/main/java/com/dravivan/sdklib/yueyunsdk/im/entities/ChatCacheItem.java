package com.dravivan.sdklib.yueyunsdk.im.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Cached messages of one chat, filled by the message table.
 */
public class ChatCacheItem {

    private int chatId;
    /**
     * Starts empty and has no setter; fill it through getMessages.
     */
    private List<ImMessage> messages = new ArrayList<>();

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public List<ImMessage> getMessages() {
        return messages;
    }
}
