/*
 * Declares local operations on chat list rows, each addressed by a chat id and a chat type: pin
 * and do-not-disturb flags, upsert, delete, listing and unread counts. The list queries fill a
 * list the caller passes in, and IImService repeats these signatures.
 */
package com.dravivan.sdklib.yueyunsdk.im;

import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.List;

/**
 * 会话列表（聊天框）的本地操作
 */
public interface IChatBoxService {

    boolean isChatTop(String chatId, int chatType);

    void insertOrUpdateOne(ChatBox chatBox);

    boolean isNobother(String chatId, int chatType);

    void updateNobother(boolean selected, String chatId, int chatType);

    void updateTopTimestamp(String chatId, String topTimestamp);

    void delChatBoxById(String chatId, int chatType);

    void queryChatBox(List<ChatBox> list, int without);

    void queryChatBoxWithoutStatus(List<ChatBox> list, int without);

    List<ChatBox> queryAllGroupChatBox();

    int queryChatBoxUnReadCount();

    int queryChatBoxUnReadCountFromBother();

    void deleteAllChatBox();

    void updateChatTitle(String eid, int userID, int chatType);
}
