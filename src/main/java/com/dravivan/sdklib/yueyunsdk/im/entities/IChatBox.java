package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * Anything that can be listed as a chat in the chat list.
 */
public interface IChatBox {

    /**
     * Together with getChatType, identifies one chat in the list.
     */
    String getChatId();

    int getChatType();
}
