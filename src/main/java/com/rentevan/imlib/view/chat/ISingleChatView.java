/*
 * Adds closing the screen and refreshing the head view for one-to-one chats.
 */
package com.rentevan.imlib.view.chat;

public interface ISingleChatView extends IBaseChatView {

    void closeActivity();

    void setHeadView();
}
