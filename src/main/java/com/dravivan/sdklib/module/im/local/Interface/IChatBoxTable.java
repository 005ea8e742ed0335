/*
 * Defines the column names and positions of the chat box table and the operations on it, mostly
 * keyed by a chat id paired with a chat type. List queries return nothing and fill a
 * caller-supplied list, which ChatBoxService then walks. Single lookups return a ChatBox, and
 * updates address rows by id, and usually also by type.
 */
package com.dravivan.sdklib.module.im.local.Interface;

import com.dravivan.sdklib.module.common.local.Interface.IBaseTable;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;

import java.util.List;

/**
 * Each column name constant has a matching _INDEX constant. Across this interface the indices
 * cover 0 to 8 exactly once each, though they are declared out of order, so the next free position
 * is 9.
 */
public interface IChatBoxTable  extends IBaseTable{

    String MEETING_STATUS ="MEETING_STATUS";
    /**
     * Position 8 is the highest index in use.
     */
    int MEETING_STATUS_INDEX =8;

    //是否免打扰
    public final static String CHAT_NOBOTHER ="CHAT_NOBOTHER";
    public final static int    CHAT_NOBOTHER_INDEX =7;
    //表名
    public final static String TABLE_NAME ="ChatboxTable";
    //聊天框处于单聊还是群聊

    public final static String CHAT_TYPE ="CHAT_TYPE";
    public final static int    CHAT_TYPE_INDEX =6;

    /**
     * Nested holders of fixed string ids, ORG_POP here and SYSMSG_ID_NOTIFY below, kept apart from
     * the column constants.
     */
    class ORGMSG_IDS {
        public static  final String ORG_POP ="ORGMSG_ID_POP"; //广播消息
    }

    class  SYSMSG_IDS{
        public  static  final String SYSMSG_ID_NOTIFY ="SYSMSG_ID_NOTIFY";
    }

    //消息类型
    public final static String CHAT_MSG_TYPE ="CHAT_MSG_TYPE";
    public final static int    CHAT_MSG_TYPE_INDEX =5;

    /**
     * 聊天框的ID,多是单聊和群聊，
     */
    public final static String CHAT_ID ="CHAT_ID";
    public final static int    CHAT_ID_INDEX =0;
    /**
     * 聊天框抬头标题
     */
    public final static String CHAT_TITLE ="CHAT_TITLE";
    public final static int    CHAT_TITLE_INDEX =1;
    /**
     * 最后一条显示的数据
     */
    public final static String CHAT_CONTENT ="CHAT_CONTENT";
    public final static int    CHAT_CONTENT_INDEX =2;
    /**
     * 最后一条消息的时间 可能有文本和时间两种信息混合展示
     */
    public final static String CHAT_TIMESTAMP ="CHAT_TIMESTAMP";
    public final static int    CHAT_TIMESTAMP_INDEX =3;
    /**
     * 置顶
     */
    public final static String CHAT_TOP_TIMESTAMP ="CHAT_TOP_TIMESTAMP";
    public final static int    CHAT_TOP_TIMESTAMP_INDEX =4;






    /**
     * The three list queries share one shape: the list to fill and an int named without.
     * ChatBoxService passes both through unchanged.
     */
    void queryChatbox(List<ChatBox> list, int without);

    void queryChatboxWithoutStatus(List<ChatBox> list, int without);

    void queryChatboxWithoutType(List<ChatBox> list, int without);

    int queryUnReadMsgFromBother();

    void insertOrUpdateAll(List<ChatBox> list);

    void insertOrUpdateOne(ChatBox chatBox);

    void updateMeetingStatus(String chatID,int meetingStatus);

    void updateChatType(String chatId, int chatType, int newChatType);

    void updateChatTitle(String chatId,String title,int chatType);

    void updateGroupChatTitle(String groupId, String newTitle);

    void updateSingleChatTitle(String chatId, String newTitle);

    void updateNobother(boolean nobother,String chatId,int chatType);

    void updateTopTimestamp(String chatId,String timestamp);

    /**
     * Overload of the String form that takes the top time as an int.
     */
    void updateTopTimestamp(String chatId, int topTime);

    void delChatboxById(String chatId, int chatType);

    void clearChatbox();

    boolean isNobother(String chatId, int chatType);

    boolean isTop(String chatId, int chatType);

    void updatechatContent(String chatId, String chatContent, int chatTime, int chatType);

    ChatBox queryChatboxById(String chatId, int chatType);

    ChatBox queryChatboxByType(int chatType);

    boolean exist(String userId,int chatType);

    boolean isGroupExist(String groupId);

    void queryMeetingsByStatus(List<ChatBox> list,int meetingStatus);

    int queryMeetingStatus(String chatID);
}
