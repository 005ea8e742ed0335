package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * One chat that holds messages matching a search, and how many.
 */
public class MessageSearchResult {

    /**
     * Public fields with no accessors; callers read and write them directly.
     */
    public String chatId;
    public int chatType;
    public int resultCount;
}
