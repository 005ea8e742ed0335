/*
 * Pairs a chat target id with the unsent text kept for it. The two fields match the chatTo and
 * content arguments of IImService.saveChatBuffer.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * Unsent input text kept for one chat.
 */
public class ChatBuffer {

    private String chatto;
    private String content;

    public String getChatto() {
        return chatto;
    }

    public void setChatto(String chatto) {
        this.chatto = chatto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
