/*
 * Declares the chat service. It covers sending each kind of message, where most send methods also
 * have a Reply variant that takes the message being answered, plus revoking, resending,
 * forwarding, read receipts, file download, drafts and local message queries. The send methods
 * take an INotifyCallBack. The list-taking queries return void, so their results come back through
 * the list passed in. The interface also repeats the IChatBoxService signatures, so one class can
 * implement both.
 */
package com.dravivan.sdklib.yueyunsdk.im;

import com.dravivan.sdklib.chat.process.handler.PendingChatBox;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.im.ICustomMessageProcess;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatCacheItem;
import com.dravivan.sdklib.yueyunsdk.im.entities.CustomMessageContent;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageSearchResult;
import java.util.ArrayList;
import java.util.List;
import com.dravivan.sdklib.yueyunsdk.common.IBaseService;

/**
 * 聊天服务
 */
public interface IImService extends IBaseService {

    boolean isMsgSending(String key);

    /**
     * Revokes a message in a single chat; revokeGroupRequest below is the group form and takes the
     * same arguments.
     */
    void revokeRequest(String revokeId, String chatId, INotifyCallBack callBack);

    void revokeGroupRequest(String revokeId, String chatId, INotifyCallBack callBack);

    /**
     * chatTo is a String here, while the custom and file sends below take it as an int.
     */
    void reqSendWordMessage(String content, String chatTo, int chatType, INotifyCallBack callBack);

    /**
     * The Reply variant takes the same arguments plus the ImMessage being answered. ImMessage has
     * a replyMsg flag and beReplied fields for that link.
     */
    void reqSendWordMessageReply(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack);

    void reqSendLocationMessage(String content, String chatTo, int chatType, INotifyCallBack callBack);

    void reqSendLocationMessageReply(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack);

    void reqSendGifMessage(String content, String chatTo, int chatType, INotifyCallBack callBack);

    /**
     * Expression messages pass the expression type and name separately, and this is the one send
     * with no Reply variant.
     */
    void reqSendExpressionMessage(String content, String type, String name, String chatTo, int chatType, INotifyCallBack callBack);

    void reqSendGifMessageReply(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack);

    /**
     * The body is a CustomMessageContent object rather than a string, and chatTo is an int.
     */
    void reqSendCustomMessage(CustomMessageContent customMessageContent, int chatTo, int chatType, INotifyCallBack callBack);

    void reqSendCustomMessageReply(CustomMessageContent customMessageContent, int chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack);

    /**
     * Takes a FileParam, whereas reqSendFileMessage takes a plain file path.
     */
    void reqSendMediaMessage(FileParam fileParam, String chatTo, int chatType, INotifyCallBack callBack);

    void reqSendMediaMessageReply(FileParam fileParam, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack);

    /**
     * Takes the whole ImMessage rather than its parts.
     */
    void reqResendMessage(ImMessage msg, INotifyCallBack callBack);

    /**
     * The target is given as a chatId and chatType, plus an orgName like the share methods take.
     */
    void forwardMessage(ImMessage msg, String chatId, int chatType, String orgName, INotifyCallBack callBack);

    void reqPostIm();

    void asyncDownloadMsgFile(ImMessage msg, boolean easyPic);

    /**
     * Shares content, with an int type and an orgName, into a chat; reqShareOrgContentToChatReply
     * adds the replied message.
     */
    void reqShareOrgContentToChat(String content, int type, String orgName, String chatTo, int chatType, INotifyCallBack callBack);

    void reqShareOrgContentToChatReply(String content, int type, String orgName, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack);

    /**
     * The group read receipt names the chat as an int with a serial and a type; the single-chat
     * form below drops the type.
     */
    void reqInformReadGroupMessage(int chatTo, long serial, int type, INotifyCallBack callback);

    void reqInformReadMessage(int chatTo, long serial, INotifyCallBack callback);

    void reqSendFileMessage(String filePath, int chatTo, int chatType, INotifyCallBack callBack);

    void reqSendFileMessageReply(String filePath, int chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack);

    int queryUnreadMessageCountByChatId(String chatTo, int chatType);

    /**
     * Drafts are kept per chatTo, and queryChatBuffer reads back the text for the same chatTo. The
     * two arguments match ChatBuffer's chatto and content fields.
     */
    void saveChatBuffer(String chatTo, String content);

    String queryChatBuffer(String chatTo);

    /**
     * Deletes by message id; delMessageByRevokeId below deletes by revoke id instead.
     */
    void delMessageByMsgId(String key);

    void delMessageByRevokeId(String key);

    /**
     * Differs from delChatBoxById further down only in the case of one letter. The two are
     * separate methods with the same parameter types.
     */
    void delChatboxById(String chatId, int type);

    void updateMessageContentbyMsgId(String msgId, String content);

    void updateMsgType(String msgId, int type);

    void updateChatboxContent(String content, String chatId, int status, int type);

    int queryMeetingStatus(String meetId);

    void queryMeetingsByStatus(List<ChatBox> chatBoxes, int status);

    void queryChatboxWithoutType(List<ChatBox> chatBoxes, int type);

    void queryExportMessages(String chatId, List<ImMessage> msgList, int count);

    void updateAudioPlayStatus(String messageId, int playStatus);

    void updateMsgStatusByMsgId(String messageId, int msgStatus);

    int queryAudioPlayStatus(String messageId);

    /**
     * Takes an ArrayList rather than a List, as does queryCachesByChatId.
     */
    void queryChatIds(ArrayList<Integer> chatIds);

    /**
     * Fills ChatCacheItem entries, each holding one chat's messages, for the chat ids given.
     */
    void queryCachesByChatId(List<ChatCacheItem> caches, ArrayList<Integer> chatIds);

    void delContentFileId(int id);

    void delFilesByChatId();

    List<ImMessage> queryEveryoneLastUnreadMsgInGroup(String groupId, int count);

    List<String> queryUnreadMembers(String msgId);

    int queryUnreadMessageCount(int chatType);

    ImMessage queryLastUnreadMsgInSingleChat(String chatId, int chatType);

    void addImMessageHandler(PendingChatBox chatBox);

    /**
     * Custom message types are added one Integer at a time and read back as a list by
     * getCustomMessageTypes.
     */
    void addCustomMessageType(Integer type);

    List<Integer> getCustomMessageTypes();

    /**
     * getCustomMessageProcess returns a single ICustomMessageProcess, not a list.
     */
    void registCustomMessageProcess(ICustomMessageProcess customMessageProcess);

    ICustomMessageProcess getCustomMessageProcess();

    /**
     * From here to updateChatTitle the signatures repeat IChatBoxService, though some parameter
     * names change, such as limit and status where that interface says without.
     */
    boolean isChatTop(String chatId, int type);

    void insertOrUpdateOne(ChatBox chatBox);

    boolean isNobother(String chatId, int type);

    void updateNobother(boolean nobother, String chatId, int type);

    void updateTopTimestamp(String chatId, String timestamp);

    void delChatBoxById(String chatId, int type);

    void queryChatBox(List<ChatBox> chatBoxes, int limit);

    void queryChatBoxWithoutStatus(List<ChatBox> chatBoxes, int status);

    List<ChatBox> queryAllGroupChatBox();

    int queryChatBoxUnReadCount();

    int queryChatBoxUnReadCountFromBother();

    void deleteAllChatBox();

    /**
     * Has the same parameter types as IChatBoxService.updateChatTitle, but names them name, type
     * and levelType where that interface has eid, userID and chatType.
     */
    void updateChatTitle(String name, int type, int levelType);

    void delMessageByChatId(String chatId, int type);

    /**
     * Two overloads: this one pages by index and page size, and the next filters by chat type,
     * sender and a query type.
     */
    void queryMessageByChatId(String chatId, List<ImMessage> messages, int pageIndex, int pagesize);

    void queryMessageByChatId(String chatId, List<ImMessage> messages, int chatType, String sender, int queryType, int pageSize);

    /**
     * Fills two caller lists: one of paths and one of real file ids.
     */
    void queryPicturesByChatId(String chatId, List<String> paths, List<String> realFileIds, int chatType);

    void setMessageReadByChatId(String chatId, int type);

    void queryMessageByCondition(String condition, List<MessageSearchResult> searchResults, int chatType);

    void delAllMessages();

    /**
     * An overload with no chat type; queryUnreadMessageCount(int) above takes one.
     */
    int queryUnreadMessageCount();

    ImMessage queryMessageById(String id);

    /**
     * Revoked messages have their own lookup, separate from queryMessageById.
     */
    ImMessage queryRevokeMessageById(String id);

    void updateBeRepliedMsgId(String msgId, String repliedMsgId);

    /**
     * Looks up the replied-to message by the two values an ImMessage keeps in beRepliedIid and
     * beRepliedTimestamp.
     */
    ImMessage queryBeRepliedMessage(int beRepliediid, long beRepliedTimestamp);
}
