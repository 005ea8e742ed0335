/*
 * Exposes chat box operations as a process-wide singleton that mostly forwards to the chat box
 * table from ImTableManager. Where unread counts or message deletion are involved, it also calls
 * the message service from ImManager. List queries run inside a DbTxUtils.executeInTx callback:
 * the table fills the caller's list first, then each entry gets its unread count from the message
 * service. The group listing joins the group table with chat box rows of type 2.
 */
package com.dravivan.sdklib.module.im.service.chatbox;

import com.dravivan.sdklib.module.group.local.GroupTableManager;
import com.dravivan.sdklib.module.im.local.ImTableManager;
import com.dravivan.sdklib.module.im.service.ImManager;
import com.dravivan.sdklib.yueyunsdk.group.entities.GroupEntity;
import com.dravivan.sdklib.yueyunsdk.im.IChatBoxService;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.utils.DbTxUtils;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天框操作
 */
public class ChatBoxService implements IChatBoxService{


    private  static  ChatBoxService instance;

    private ChatBoxService(){

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     * The second check inside the lock stops two racing first callers from each building an
     * instance.
     */
    public  static ChatBoxService getInstance(){
        if(instance==null){
            synchronized (ChatBoxService.class){
                if(instance==null){
                    instance = new ChatBoxService();
                }
            }
        }
        return  instance;
    }

    /**
     * 判断当前聊天框是否置顶
     * @param chatId
     * @param chatType
     */
    @Override
    public boolean isChatTop(String chatId, int chatType) {
        return ImTableManager.getChatBoxTable().isTop(chatId,chatType);
    }

    /**
     * 插入一条聊天框
     * @param chatBox
     */
    @Override
    public void insertOrUpdateOne(ChatBox chatBox) {
        ImTableManager.getChatBoxTable().insertOrUpdateOne(chatBox);
    }

    /**
     * 判断当前聊天框是否免打扰
     * @param chatId
     * @param chatType
     */
    @Override
    public boolean isNobother(String chatId, int chatType) {
        return ImTableManager.getChatBoxTable().isNobother(chatId,chatType);
    }


    /**
     * 更改免打扰属性
     * @param selected
     * @param chatId
     * @param chatType
     */
    @Override
    public void updateNobother(boolean selected, String chatId, int chatType) {
        ImTableManager.getChatBoxTable().updateNobother(selected,chatId,chatType);
    }


    /**
     * 更改置顶时间
     * @param chatId
     * @param topTimestamp
     */
    @Override
    public void updateTopTimestamp(String chatId, String topTimestamp) {
        ImTableManager.getChatBoxTable().updateTopTimestamp(chatId,topTimestamp);
    }

    /**
     * 删除某个聊天框
     * @param chatId
     * @param chatType
     */
    @Override
    public void delChatBoxById(String chatId, int chatType) {
        // The chat's messages are deleted before its chat box row, and both calls use the same id
        // and type.
        ImManager.getService().delMessageByChatId(chatId,chatType);
        ImTableManager.getChatBoxTable().delChatboxById(chatId,chatType);
    }

    /**
     * 查询所有的聊天框
     * @param list
     * @param without
     */
    @Override
    public void queryChatBox(final List<ChatBox> list, final int without) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                ImTableManager.getChatBoxTable().queryChatbox(list, without);
                // Runs only after the table query has filled the list, so each row already carries
                // the id and type used for its unread lookup.
                for (ChatBox chatBox:list){
                    chatBox.setUnreadCount(ImManager.getService().
                            queryUnreadMessageCountByChatId(chatBox.getChatId(),chatBox.getChatType()));
                }
            }
        });

    }

    /**
     * 查询聊天框
     * @param list
     * @param without
     */
    @Override
    public void queryChatBoxWithoutStatus(final List<ChatBox> list, final int without) {
        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                ImTableManager.getChatBoxTable().queryChatboxWithoutStatus(list,without);
                for (ChatBox chatBox:list){
                    int chatType = chatBox.getChatType();

                    // 类型100的聊天框按群聊(2)统计未读
                    if(chatBox.getChatType() == 100){
                        chatType = 2;
                    }
                    chatBox.setUnreadCount(ImManager.getService().
                            queryUnreadMessageCountByChatId(chatBox.getChatId(),chatType));
                }
            }
        });
    }

    /**
     * 查询所有群聊的聊天框
     */
    @Override
    public List<ChatBox> queryAllGroupChatBox() {

        final List<ChatBox> chatBoxList = new ArrayList<>();

        final List<GroupEntity> groupList = new ArrayList<>();

        DbTxUtils.executeInTx(new DbTxUtils.TxRunner() {
            @Override
            public void run(SQLiteDatabase db) {
                // The group table drives the result: one entry per group, in the order queryAll
                // returns them. With no groups, the returned list is empty.
                GroupTableManager.getGroupTable().queryAll(groupList);
                if (groupList.size()>0){
                    for (GroupEntity entity : groupList){
                        // Type 2 is the group chat type used throughout this class. The fetched
                        // row's title, id and type are then overwritten from the group entity, so
                        // the group's name replaces the stored chat title.
                        ChatBox chatBox = ImTableManager.getChatBoxTable().queryChatboxById(entity.getGroupId(),
                                2);

                        chatBox.setChatTitle(entity.getGroupName());
                        chatBox.setChatId(entity.getGroupId());
                        chatBox.setChatType(2);


                        chatBoxList.add(chatBox);
                    }


                }
            }
        });

        return chatBoxList;
    }

    /**
     * 获取总未读条数
     * @return
     */
    @Override
    public int queryChatBoxUnReadCount() {
        // The total unread count comes from the message service, whereas the bother variant below
        // asks the chat box table.
        return ImManager.getService().queryUnreadMessageCount();
    }

    /**
     * 查询奥所有来自不免打扰的聊天框
     * @return
     */
    @Override
    public int queryChatBoxUnReadCountFromBother() {
        return ImTableManager.getChatBoxTable().queryUnReadMsgFromBother();

    }

    /**
     * 清空所有的聊天框
     */
    @Override
    public void deleteAllChatBox() {
        ImTableManager.getChatBoxTable().clearChatbox();
    }

    /**
     * 更新该聊天框的标题
     */
    @Override
    public void updateChatTitle(String eid, int userID, int chatType) {
        // Writes the decimal text of userID as the title of chat eid with chat type 1. For
        // example, userID 42 sets the title "42".
        ImTableManager.getChatBoxTable().updateChatTitle(eid,String.valueOf(userID), 1);
    }


}
