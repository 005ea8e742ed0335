/*
 * Sends, resends and forwards instant messages, and keeps message state in step with file uploads
 * and downloads. Each send path builds an ImMessage and records its id in the share state's id
 * collection. It then caches, inserts and dispatches the message through saveAndDispatchMessage.
 * Next it either issues a protocol request, whose command id depends on receipt mode, chat type
 * and message type, or uploads the file first and sends once uploadObserver reports success.
 * Status and receipt changes are set on the in-memory message, queued as row writes on the share
 * state's dbExecutor, and pushed to listeners through notifyMessageUI or notifyFileProgress. Most
 * other interface methods pass straight through to ChatBoxManager tables or ChatBoxHandler, with
 * most writes queued and reads run on the calling thread.
 */
package com.dravivan.sdklib.chat.process;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dravivan.sdklib.db.DatabaseManager;
import com.dravivan.sdklib.filetransfer2.FileTransferManager;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.prefs.RequestParam;
import com.dravivan.sdklib.cache.ImMessageCache;
import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.module.chat.db.ChatBoxManager;
import com.dravivan.sdklib.module.chat.process.handler.ChatBoxHandler;
import com.dravivan.sdklib.chat.process.handler.ChatMessageHandler;
import com.dravivan.sdklib.chat.process.handler.PendingChatBox;
import com.dravivan.sdklib.module.chat.transfer.MessageFileTransTask;
import com.dravivan.sdklib.groupdb.GroupDbHelper;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseService;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.component.file.http.MessageFileProgress;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.im.ICustomMessageProcess;
import com.dravivan.sdklib.yueyunsdk.im.IImService;
import com.dravivan.sdklib.yueyunsdk.im.ShareForwardHelper;
import com.dravivan.sdklib.yueyunsdk.im.constant.ImDefine;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBox;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatBuffer;
import com.dravivan.sdklib.yueyunsdk.im.entities.ChatCacheItem;
import com.dravivan.sdklib.yueyunsdk.im.entities.CustomMessageContent;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.im.entities.MessageSearchResult;
import com.dravivan.sdklib.yueyunsdk.im.entities.ReadMsgEntity;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ImMessageService extends BaseService implements IImService, ImDefine {
    private static final String TAG = ImMessageService.class
            .getSimpleName();

    /**
     * Registered custom message types as given by callers, without the 0x2000 bit. getCmdId
     * compares against value | 0x2000.
     */
    private List<Integer> customMessageTypes;

    /**
     * Uptime in milliseconds of the last resend that passed the 200 ms gap check in
     * reqResendMessage; one value is shared by all messages rather than kept per message.
     */
    private long lastResendTime;
    /**
     * Set by registCustomMessageProcess and only handed back by getCustomMessageProcess; no send
     * or receive path in this class calls it.
     */
    private ICustomMessageProcess customMessageProcess = null;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ImMessageService instance = null;

    /**
     * Registers ChatMessageHandler in the shared chat-box list at construction, so it is in place
     * before any handler added later through addImMessageHandler.
     */
    private ImMessageService() {
        customMessageTypes = new ArrayList<>();
        addImMessageHandler(ChatMessageHandler.getInstance());
    }

    /**
     * Lazily creates the singleton; the second null check inside the lock keeps two racing threads
     * from both constructing it, which would register ChatMessageHandler twice.
     */
    public static ImMessageService getInstance() {
        if (instance == null) {
            synchronized (ImMessageService.class) {
                if (instance == null) {
                    instance = new ImMessageService();
                }
            }
        }
        return instance;
    }

    @Override
    public int getServiceId() {
        return 21;
    }

    @Override
    public BaseServiceShare getServiceShare() {
        return getShareService();
    }

    /**
     * Returns the ProcessShareState singleton, which holds the message id collection, messages
     * parked by request count through putParam, the chat-box handlers and the executors used
     * throughout this class.
     */
    public ProcessShareState getShareService() {
        return ProcessShareState.getInstance();
    }

    @Override
    public boolean isMsgSending(String key) {
        // Message ids are added by sendMessage, sendMediaMessage, forwardMediaMessage and
        // sendFileMessage before any request or upload starts.
        return getShareService().getGroupIds().contains(key);
    }

    @Override
    public void revokeRequest(String revokeId, String chatId, INotifyCallBack callBack) {
        // An empty or null revokeId does nothing and the callback is never invoked; chatId must be
        // a decimal integer or Integer.parseInt throws NumberFormatException. This single-chat
        // form passes 21 and 22 with an empty second payload, where revokeGroupRequest passes 21
        // and 23 with the group code content.
        if (!TextUtils.isEmpty(revokeId)) {
            commonRevokeSend(revokeId.getBytes(), "".getBytes(), 21, 22, YueyunClient.getSelfId(), Integer.parseInt(chatId), callBack);
        }
    }

    @Override
    public void revokeGroupRequest(String revokeId, String chatId, INotifyCallBack callBack) {
        // revokeId isn't checked for emptiness here, and chatId is parsed twice: once into the
        // group code content and once as the target id.
        String groupContent = MessageContentBuilder.buildGroupCodeContent(Integer.parseInt(chatId));
        commonRevokeSend(revokeId.getBytes(), groupContent.getBytes(), 21, 23, YueyunClient.getSelfId(), Integer.parseInt(chatId), callBack);
    }

    @Override
    public void reqSendWordMessage(String content, String chatTo, int chatType, INotifyCallBack callBack) {
        sendTextMessage(content, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqSendWordMessageReply(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        sendTextMessage(content, chatTo, chatType, repliedMsg, callBack);
    }


    private void sendTextMessage(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        long timestamp = DateUtil.currentTime();

        // Long text is split into messages of at most 300 characters
        int times = (content.length() - 1) / 300 + 1;
        // times is the ceiling of length / 300: a 650-character text gives 649 / 300 + 1 = 3 parts
        // of 300, 300 and 50 characters, while exactly 300 characters gives one. An empty text
        // still gives one part, since -1 / 300 truncates to 0 in Java, so one empty message is
        // sent.
        for (int i = 0; i < times; i++) {
            // Each part gets the base time plus its 1-based index, so the three parts above carry
            // t+1, t+2 and t+3 and keep distinct, increasing timestamps.
            timestamp += 1;
            // Only the last part takes the remainder; for 650 characters, i = 2 gives len = 650 -
            // 600 = 50, so substring(600, 650) stays within bounds.
            int len = i == times - 1 ? content.length() - i * 300
                    : 300;
            String subContent = content.substring(i * 300, i * 300 + len);

            ImMessage msg = new ImMessage(ProtocolManager.getUserId(), chatTo,
                    0, subContent, timestamp);
            msg.setChatType(chatType);

            // Every part of a split text carries the same reply fields, so each part points back
            // at the replied message.
            applyReplyInfo(repliedMsg, msg);
            // Each part is a separate message with its own id, and the same callback object is
            // passed for every part.
            sendMessage(msg, callBack, false);
        }
    }

    /**
     * Copies the replied message's sender id, message id and timestamp onto msg; with no replied
     * message it only clears the reply flag and leaves the other reply fields as the constructor
     * set them.
     */
    private void applyReplyInfo(ImMessage repliedMsg, ImMessage msg) {
        if (repliedMsg != null) {
            msg.setReplyMsg(true);
            msg.setBeRepliedIid(repliedMsg.getSenderId());
            msg.setBeRepliedMsgId(repliedMsg.getMessageId());
            msg.setBeRepliedTimestamp(repliedMsg.getTimestamp());
        } else
            msg.setReplyMsg(false);
    }

    /**
     * Sends a message whose content is built from text rather than an uploaded file. With resend
     * false the message is new: it is cached, inserted and dispatched before the request, and
     * handleSendResult applies the result and uses the callback. With resend true the row already
     * exists, so only the in-memory status changes and the UI is notified; the callback isn't used
     * on that path.
     */
    private void sendMessage(final ImMessage msg, INotifyCallBack callback, boolean resend) {
        YLog.d(msg.toString());
        // The id is recorded before the request is built, so isMsgSending already reports true
        // while it is sent.
        getShareService().getGroupIds().add(msg.getMessageId());

        int cid;
        String content;
        // Type 6 expressions and type 8194 shared content have their own builders; every other
        // type, such as text, location or custom, goes through buildContent.
        if (msg.getMsgType() == 6)
            content = MessageContentBuilder.buildExpressionContent(msg);
        else if (msg.getMsgType() == 8194)
            content = MessageContentBuilder.buildShareContent(msg);
        else
            content = MessageContentBuilder.buildContent(msg);

        cid = getCmdId(msg);

        // chatId must parse as an integer; Integer.parseInt throws for any other string before the
        // status is set or anything is saved.
        RequestParam param = createReqParam(cid, msg.getSenderId(),
                Integer.parseInt(msg.getChatId()), content);

        // Status 10 is set before saveAndDispatchMessage, so the inserted row and the dispatched
        // message both start with it; the request result replaces it in memory below.
        msg.setStatus(10);
        if (YueyunConfigs.hasMessageReceipt())
            msg.setReceiptStatus(-1);

        if (!resend) {
            // Saving before asyncRequest means a new message is cached and queued for insertion
            // even when the request fails; a resend skips this because reqResendMessage already
            // refreshed the cache and the row timestamp.
            saveAndDispatchMessage(msg);
        }

        // A returned count above 1 leads to status 4 and the message being parked under that count
        // with putParam; 1 or less leads to status 2.
        long count = asyncRequest(param);
        if (!resend) {
            YLog.d("onReqSendMsg");
            handleSendResult(msg, count, callback, 352321792);
        } else {
            if (count > 1) {
                msg.setStatus(4);
                if (YueyunConfigs.hasMessageReceipt())
                    msg.setReceiptStatus(-1);

                getShareService().putParam(count, msg);
            } else {
                msg.setStatus(2);
                if (YueyunConfigs.hasMessageReceipt())
                    msg.setReceiptStatus(-1);
            }

            notifyMessageUI(msg);
        }

        // Queued after the insert that saveAndDispatchMessage submitted to the same executor. The
        // runnable reads the status when it runs, not when it is queued, and with receipts on a
        // resend also stores the refreshed timestamp alongside the receipt status.
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().updateStatus(msg.getMessageId(), msg.getStatus());

                if (YueyunConfigs.hasMessageReceipt()) {
                    if (resend)
                        ChatBoxManager.messageTable().updateReceiptAndTime(msg.getMessageId(), msg.getReceiptStatus(), msg.getTimestamp());
                    else
                        ChatBoxManager.messageTable().updateReceiptStatus(msg.getMessageId(), msg.getReceiptStatus());
                }
            }
        });
    }

    // Maps the chat type and message type to the protocol command id; 0 means none
    private int getCmdId(ImMessage msg) {
        int cmdId = 0;

        // Receipt mode switches the whole table: a group text that maps to 14 without receipts
        // maps to 40 with them.
        if (YueyunConfigs.hasMessageReceipt()) {
            // In receipt mode chat type 2 uses the group table and every other chat type, not just
            // 1, uses the single-chat table below.
            if (2 == msg.getChatType()) {
                switch (msg.getMsgType()) {
                    case 0:
                    // 12292 is routed like plain text only in group chats; the single-chat tables
                    // have no case for it, so there it yields 0 unless it matches a custom type.
                    case 12292:
                        cmdId = 40;
                        break;
                    case 8192:
                    case 8194:
                        cmdId = 47;
                        break;
                    case 5:
                        cmdId = 45;
                        break;
                    case 6:
                        cmdId = 46;
                        break;
                    default:
                        break;
                }

                // In receipt mode this loop runs whatever the switch chose, so any match ends with
                // 47; a registered type 7 turns message type 0x2007 = 8199 into 47.
                for (int i = 0; i < customMessageTypes.size(); i++) {
                    if (msg.getMsgType() == (customMessageTypes.get(i) | 0x2000)) {
                        cmdId = 47;
                        break;
                    }
                }
            } else {
                switch (msg.getMsgType()) {
                    case 0:
                        cmdId = 32;
                        break;
                    case 8192:
                    case 8194:
                        cmdId = 39;
                        break;
                    case 5:
                        cmdId = 37;
                        break;
                    case 6:
                        cmdId = 38;
                        break;
                    default:
                        break;
                }
                for (int i = 0; i < customMessageTypes.size(); i++) {
                    if (msg.getMsgType() == (customMessageTypes.get(i) | 0x2000)) {
                        cmdId = 39;
                        break;
                    }
                }
            }
        } else {
            // Without receipts, a chat type other than 1 or 2 matches neither branch and the
            // result stays 0.
            if (2 == msg.getChatType()) {
                switch (msg.getMsgType()) {
                    case 0:
                    case 12292:
                        cmdId = 14;
                        break;
                    case 8192:
                    case 8194:
                        cmdId = 21;
                        break;
                    case 5:
                        cmdId = 19;
                        break;
                    case 6:
                        cmdId = 20;
                        break;
                    default:
                        // Custom types are only checked when the message type has no fixed case;
                        // registering type 3 makes 0x2003 = 8195 match here and map to 21.
                        for (int i = 0; i < customMessageTypes.size(); i++) {
                            YLog.d("msg.getMsgType():" + msg.getMsgType() + " " + customMessageTypes.get(i) + " " + (customMessageTypes.get(i) | 0x2000));
                            if (msg.getMsgType() == (customMessageTypes.get(i) | 0x2000)) {
                                cmdId = 21;
                                break;
                            }
                        }
                        break;
                }
            } else if (1 == msg.getChatType()) {
                switch (msg.getMsgType()) {
                    case 0:
                        cmdId = 6;
                        break;
                    case 8192:
                    case 8194:
                        cmdId = 13;
                        break;
                    case 5:
                        cmdId = 11;
                        break;
                    case 6:
                        cmdId = 12;
                        break;
                    default:
                        for (int i = 0; i < customMessageTypes.size(); i++) {
                            YLog.d("msg.getMsgType():" + msg.getMsgType() + " " + customMessageTypes.get(i) + " " + (customMessageTypes.get(i) | 0x2000));
                            if (msg.getMsgType() == (customMessageTypes.get(i) | 0x2000)) {
                                cmdId = 13;
                                break;
                            }
                        }
                        break;
                }
            }
        }

        // A 0 result is only logged and is still returned to the caller.
        if (cmdId == 0) {
            YLog.e("cid = 0");
        }

        return cmdId;
    }

    @Override
    public void reqSendLocationMessage(String content, String chatTo, int chatType, INotifyCallBack callBack) {
        sendLocationMessageInternal(content, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqSendLocationMessageReply(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        sendLocationMessageInternal(content, chatTo, chatType, repliedMsg, callBack);
    }

    /**
     * The location text becomes the message content unchanged; forwardMessage later splits it as
     * name,latitude,longitude when re-sending.
     */
    public void sendLocationMessageInternal(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        long timestamp = DateUtil.currentTime();

        ImMessage msg = new ImMessage(ProtocolManager.getUserId(), chatTo,
                5, content, timestamp);
        msg.setChatType(chatType);

        applyReplyInfo(repliedMsg, msg);
        sendMessage(msg, callBack, false);
    }

    @Override
    public void reqSendGifMessage(String content, String chatTo, int chatType, INotifyCallBack callBack) {
        // Gifs are expressions with the fixed id EId-gif-v1, and the content doubles as the
        // expression name.
        sendExpressionMessage(content, "EId-gif-v1", content, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqSendExpressionMessage(String content, String type, String name,
                                         String chatTo, int chatType, INotifyCallBack callBack) {
        sendExpressionMessage(content, type, name, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqSendGifMessageReply(String content, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        sendExpressionMessage(content, "EId-gif-v1", content, chatTo, chatType, repliedMsg, callBack);
    }

    /**
     * Builds a type 6 message carrying the expression id and name; sendMessage then picks
     * buildExpressionContent for it.
     */
    private void sendExpressionMessage(String content, String emoticonId, String emoticonName,
                                       String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        long timestamp = DateUtil.currentTime();

        ImMessage msg = new ImMessage(ProtocolManager.getUserId(), chatTo,
                6, content, timestamp);
        msg.setExpressionId(emoticonId);
        msg.setExpressionName(emoticonName);
        msg.setChatType(chatType);

        applyReplyInfo(repliedMsg, msg);
        sendMessage(msg, callBack, false);
    }

    @Override
    public void reqSendCustomMessage(CustomMessageContent customMessageContent, int chatTo, int chatType, INotifyCallBack callBack) {
        sendCustomMessage(customMessageContent, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqSendCustomMessageReply(CustomMessageContent customMessageContent, int chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        sendCustomMessage(customMessageContent, chatTo, chatType, repliedMsg, callBack);
    }


    /**
     * The message type is the caller's custom type with bit 0x2000 set, so 5 becomes 0x2005 =
     * 8197, which getCmdId and reqResendMessage match against customMessageTypes. The type has to
     * be registered through addCustomMessageType, or getCmdId returns 0. The wire content is built
     * once from type, version, extension JSON and description, and the content object is kept on
     * the message for forwarding.
     */
    private void sendCustomMessage(CustomMessageContent customMessageContent, int chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        long timestamp = DateUtil.currentTime();

        YLog.d(customMessageContent.toString());
        ImMessage msg = new ImMessage(ProtocolManager.getUserId(), chatTo + "",
                0x2000 | customMessageContent.getCustomMsgType(), MessageContentBuilder.buildCustomContent
                (customMessageContent.getCustomMsgType(), customMessageContent.getVersion(), customMessageContent.getExtJsonString(), customMessageContent.getDesc()),
                                timestamp);

        msg.setChatType(chatType);
        msg.setCustomMessageContent(customMessageContent);

        applyReplyInfo(repliedMsg, msg);
        sendMessage(msg, callBack, false);
    }

    @Override
    public void reqSendMediaMessage(FileParam fileParam, String chatTo, int chatType, INotifyCallBack callBack) {
        sendMediaMessage(fileParam, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqSendMediaMessageReply(FileParam fileParam, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        sendMediaMessage(fileParam, chatTo, chatType, repliedMsg, callBack);
    }


    /**
     * The file name must contain a dot: the id is the text before the first one, so abc.jpg gives
     * abc and a.b.jpg gives a, and a name without a dot makes substring(0, -1) throw. That id
     * becomes the message content and the upload task id, and the server's id arrives later
     * through uploadObserver.onOtherEvent.
     */
    private void sendMediaMessage(FileParam fileParam, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        final String fileName = fileParam.getFileName();
        final int index = fileName.indexOf(".");
        final String fileId = fileName.substring(0, index);
        fileParam.setFileId(fileId);
        final int iid = ProtocolManager.getUserId();
        int fileType = fileParam.getFileType();
        ImMessage msg = new ImMessage(iid, chatTo,
                ImMessage.fileTypeToMessageType(fileType), fileId, DateUtil.currentTime());
        msg.setChatType(chatType);

        applyReplyInfo(repliedMsg, msg);

        // File type 1 carries the picture width, height and photo radio value; every other file
        // type carries a duration instead.
        if (fileType == 1) {
            msg.setPhotoRadio(YFileHelper.getPhotoRadio(fileParam.getFileName()));
            msg.setPicWidth(fileParam.getPicW());
            msg.setPicHeight(fileParam.getPicH());
        } else {
            msg.setDuration(fileParam.getDuration());
        }

        msg.setStatus(10);
        if (YueyunConfigs.hasMessageReceipt())
            msg.setReceiptStatus(-1);

        getShareService().getGroupIds().add(msg.getMessageId());
        YLog.d(TAG + " sendMediaMessageTcp msg: " + msg.toString());
        // callbackUICustom gets the callback with 352321792 and 0 before the message is saved or
        // the upload starts; later upload outcomes reach listeners only through notifyMessageUI
        // and notifyFileProgress.
        callbackUICustom(352321792, 0, callBack, msg);

        saveAndDispatchMessage(msg);

        final boolean easyPic = fileParam.getFileType() == 1;
        // Thumbnail generation for pictures runs on the fixed pool alongside the upload, so the
        // upload doesn't wait for it.
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                if (easyPic) {
                    BitmapUtils.generateThumbByPath(YFileHelper.getExistPathById(fileId));
                }
            }
        });

        // uploadFile may raise a picture to file type 8 by size; the message type set above is not
        // changed.
        String fileLocalPath = YFileHelper.getPathByName(fileParam.getFileName());
        uploadFile(msg, fileId, fileType, fileLocalPath, callBack);
    }

    /**
     * Used when the content already names a server file, so nothing is uploaded: the message is
     * cached, saved and dispatched, then sent at once by sendWithCmd. Its status stays whatever
     * forwardMessage set, 10 or 17, until sendWithCmd sets 4 or 2.
     */
    private void forwardMediaMessage(ImMessage msg, INotifyCallBack callBack) {
        YLog.d(TAG + " reqForwardMediaMessage: " + msg.toString());
        getShareService().getGroupIds().add(msg.getMessageId());
        if (YueyunConfigs.hasMessageReceipt())
            msg.setReceiptStatus(-1);

        callbackUICustom(352321792, 0, callBack, msg);
        saveAndDispatchMessage(msg);
        sendWithCmd(msg, callBack);
    }

    /**
     * Rebuilds a FileParam from the message and sends it as a fresh media message through the
     * service, so the result gets a new id and this forwardMsg, used only as a template, is never
     * saved. The name from makeFileName has to contain a dot for sendMediaMessage to split off the
     * id.
     */
    private void forwardMediaMessageWithUpload(ImMessage msg, INotifyCallBack callBack) {
        YLog.d(TAG + " reqForwardMediaMessageWithUpload: " + msg.toString());
        int fileType = ImMessage.msgTypeToFileType(msg.getMsgType());
        String makeFileName = YFileHelper.makeFileName(msg.getMsgContent(), fileType);

        FileParam param = new FileParam();
        param.setFileName(makeFileName);
        // Message types 2, 1, 3 and 4 map back to file types 1, 2, 3 and 4; only pictures read
        // width and height from the file on disk, calling getBitmapWidthHeight once for each.
        if (2 == msg.getMsgType()) {
            param.setFileType(1);
            String path = YFileHelper.getPathByName(makeFileName);
            param.setPicW(BitmapUtils.getBitmapWidthHeight(path)[0]);
            param.setPicH(BitmapUtils.getBitmapWidthHeight(path)[1]);
        } else if (1 == msg.getMsgType()) {
            param.setFileType(2);
            param.setDuration(msg.getDuration());
        } else if (3 == msg.getMsgType()) {
            param.setFileType(3);
            param.setDuration(msg.getDuration());
        } else if (4 == msg.getMsgType()) {
            param.setFileType(4);
            param.setDuration(msg.getDuration());
        }

        // Goes back through YueyunClient's service with no replied message, so the forwarded copy
        // is never a reply.
        YueyunClient.getImService().reqSendMediaMessage(param, msg.getChatId(),
                msg.getChatType(), callBack);
    }

    /**
     * With no connection and none in progress the message is set to 2 at once and nothing is
     * queued; otherwise a MessageFileTransTask carrying the initial file id and the message id
     * goes to FileTransferManager and uploadObserver takes over. The message id on the task is how
     * every observer callback finds the message again.
     */
    private void uploadFile(ImMessage msg, String initFileId, int fileType, String filePath, INotifyCallBack callBack) {
        YLog.d(TAG, "uploadFileTcp() initFileId:" + initFileId + " filePath:" + filePath);
        if (fileType == 1) {
            // A missing file has length 0 and keeps type 1. A 30000-byte picture exceeds 20480 and
            // goes as type 8, while a 20480-byte one stays type 1, since the test is strictly
            // greater.
            File pictureFile = new File(filePath);
            YLog.d("LIUEMNMGYUA", "---" + pictureFile.exists());
            // Pictures larger than 20 KB are uploaded with the thumbnail file type
            if (pictureFile.length() > 20480L) {
                fileType = 8;
            }

        }

        // A connection still being set up counts as usable, so the upload is handed to
        // FileTransferManager during reconnection.
        if (!ProtocolManager.getInstance().isConnected()
                && !ProtocolManager.getInstance().isConnecting()) {
            msg.setStatus(2);
            getShareService().dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ChatBoxManager.messageTable().updateStatus(msg.getMessageId(), msg.getStatus());
                }
            });

            notifyMessageUI(msg);
        } else {
            MessageFileTransTask task = new MessageFileTransTask();
            task.setFileId(initFileId);
            task.setFileCategory("1");
            task.setFileType(fileType);
            task.setFilePath(filePath);
            task.setIid(YueyunClient.getSelfId());
            task.setTaskId(initFileId);
            task.setMessageId(msg.getMessageId());

            int ret = FileTransferManager.getInstance().uploadTask(task, uploadObserver);

            // A positive return while the status is 2, as on a resend of a failed upload, moves
            // the message to 15 in memory and notifies the UI; a fresh send has status 10 here and
            // is left unchanged.
            if (ret > 0) {
                if (msg.getStatus() == 2) {
                    msg.setStatus(15);
                    notifyMessageUI(msg);
                }

            }
        }
    }

    /**
     * Only MessageFileTransTask carries a message id; any other parameter type yields null, which
     * every observer treats as nothing to do. A non-null result therefore implies that type, which
     * the casts in downloadObserver rely on.
     */
    private ImMessage findMessageByTask(FileTransferParam param) {
        ImMessage msg = null;

        if (param instanceof MessageFileTransTask) {
            YLog.d("mira", "setRealUploadFileId param is MessageFileTransTask");

            msg = findMessageById(MessageFileTransTask.class.cast(param).getMessageId());
        }else {
            YLog.d("mira", "setRealUploadFileId param is not MessageFileTransTask"+param.getTaskId());
        }


        return msg;
    }

    /**
     * The cache is checked first, and the message table is read only on a miss; the result is null
     * when neither has the id.
     */
    private ImMessage findMessageById(String messageId) {
        ImMessage msg = ImMessageCache.getInstance().getMessage(messageId);
        if (msg == null) {
            YLog.e("message not found in newMessageMap, messageId:" + messageId);
            msg = ChatBoxManager.messageTable().loadMessage(messageId);
        }

        return msg;
    }

    /**
     * Result 0 stores 17 and sends the file message through sendWithCmd with no callback, so the
     * original caller isn't called back for the final send. On failure, -1000 and -1006 set 2 and
     * -1008 sets -100 in memory, any other code leaves the status as it was, the row is written
     * with 2, and the UI is notified.
     */
    private void handleUploadResult(final ImMessage msg, int result) {
        if (result == 0) {
            msg.setStatus(17);
            getShareService().dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ChatBoxManager.messageTable().updateStatus(msg.getMessageId(), 17);
                }
            });

            sendWithCmd(msg, null);
        } else {
            YLog.d(TAG, msg.getMsgContent() + " errorCode =" + result );

            if ((result == -1000) || (result == -1006)) {
                msg.setStatus(2);
            } else if (result == -1008) {
                msg.setStatus(-100);
            }

            if (YueyunConfigs.hasMessageReceipt()) {
                msg.setReceiptStatus(-1);
            }

            getShareService().dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ChatBoxManager.messageTable().updateStatus(msg.getMessageId(), 2);
                }
            });

            notifyMessageUI(msg);
        }
    }

    /**
     * Sends a file message whose file is already on the server, choosing command and content
     * builder by receipt mode, chat type and message type. Type 4 has a command only in single
     * chats with receipts; any other unlisted combination leaves cmdId 0, logs an error and sends
     * nothing, leaving status and UI untouched.
     */
    private void sendWithCmd(ImMessage msg, INotifyCallBack callBack) {
        int cmdId = 0;
        String content = "";
        if (YueyunConfigs.hasMessageReceipt()) {
            if (2 == msg.getChatType()) {
                switch (msg.getMsgType()) {
                    case 1:
                        cmdId = 42;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    case 2:
                        cmdId = 41;
                        content = MessageContentBuilder.buildPicContent(msg);
                        break;
                    case 3:
                        cmdId = 43;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    default:
                        break;
                }
            } else if (1 == msg.getChatType()) {
                switch (msg.getMsgType()) {
                    case 1:
                        cmdId = 34;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    case 2:
                        cmdId = 33;
                        content = MessageContentBuilder.buildPicContent(msg);
                        break;
                    case 3:
                        cmdId = 35;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    case 4:
                        cmdId = 36;
                        content = MessageContentBuilder.buildSendFileContent(msg);
                        break;
                    default:
                        break;
                }
            }
        } else {
            if (2 == msg.getChatType()) {
                switch (msg.getMsgType()) {
                    case 1:
                        cmdId = 16;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    case 2:
                        cmdId = 15;
                        content = MessageContentBuilder.buildPicContent(msg);
                        break;
                    case 3:
                        cmdId = 17;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    default:
                        break;
                }
            } else if (1 == msg.getChatType()) {
                switch (msg.getMsgType()) {
                    case 1:
                        cmdId = 8;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    case 2:
                        cmdId = 7;
                        content = MessageContentBuilder.buildPicContent(msg);
                        break;
                    case 3:
                        cmdId = 9;
                        content = MessageContentBuilder.buildFileContent(msg);
                        break;
                    default:
                        break;
                }
            }
        }

        if (cmdId != 0) {
            RequestParam reqParam = createReqParam(cmdId, msg.getSenderId(), Integer.parseInt(msg.getChatId()), content);

            // Same count rule as sendMessage: above 1 gives status 4 and parks the message under
            // that count, otherwise 2.
            long count = asyncRequest(reqParam);
            if (count > 1) {
                msg.setStatus(4);
                if (YueyunConfigs.hasMessageReceipt())
                    msg.setReceiptStatus(-1);

                getShareService().putParam(count, msg);
            } else {
                msg.setStatus(2);
            }

            // onReqSend gets 352321792 whatever the chat or file type, and the callback is null
            // when this runs from handleUploadResult.
            onReqSend(352321792, count, null, callBack, msg);

            // With receipts on, the row is written with 4 and -1 here; without receipts this
            // method queues no row write.
            if (YueyunConfigs.hasMessageReceipt()) {
                getShareService().dbExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ChatBoxManager.messageTable().updateStatusAndReceipt(msg.getMessageId(), 4, -1);
                    }
                });
            }

            notifyMessageUI(msg);
        } else {
            YLog.e("error, cid = 0");
        }

    }

    /**
     * Resends a stored message. When disconnected, or within 200 ms of the last accepted resend,
     * it returns without sending and without calling the callback.
     */
    @Override
    public void reqResendMessage(ImMessage msg, INotifyCallBack callBack) {
        if (!ProtocolManager.getInstance().isConnected()) {
            YLog.d(TAG, "reqResendMessage no connected");
            return;
        }

        YLog.d("reqResendMessage " + msg.toString());

        // A resend accepted at uptime 1000 blocks one at 1150 without moving lastResendTime, so
        // another at 1210 is accepted. The gap is shared, so resending two different messages
        // within 200 ms drops the second.
        long current = SystemClock.uptimeMillis();
        if (current - lastResendTime < 200L) {
            YLog.d(TAG, "reqResendMessage time gap < 200ms");
            return;
        }
        lastResendTime = current;

        // The new timestamp is written to the row and to the cached copy before sending;
        // sendMessage with resend true relies on this in place of saveAndDispatchMessage.
        long timestamp = DateUtil.currentTime();
        msg.setTimestamp(timestamp);

        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().updateTimestamp(msg.getMessageId(), msg.getTimestamp());
            }
        });


        ImMessageCache.getInstance().putMessage(msg);

        boolean other = false;
        // Text-built types go back through sendMessage, types 1 to 4 are uploaded again, and any
        // other type is sent only if it is a registered custom type.
        switch (msg.getMsgType()) {
            case 0:
            case 5:
            case 6:
            case 8194:
            case 12292:
            case 8192:
                sendMessage(msg, callBack, true);
                break;
            case 1:
            case 2:
            case 3:
            case 4: {
                int fileType = ImMessage.msgTypeToFileType(msg.getMsgType());
                // resolveSendFileName builds the local name from the message content, which is
                // also passed to uploadFile as the file id; type 4 instead uses the path stored
                // when the file was first sent.
                String fileName = resolveSendFileName(msg, false);
                String filePath = "";

                if (msg.getMsgType() == 4) {
                    filePath = msg.getSendFilePath();
                }
                else {
                    filePath = YFileHelper.getPathByName(fileName);
                }

                uploadFile(msg, msg.getMsgContent(), fileType, filePath, callBack);
            }
            break;
            default:
                other = true;
        }

        if (other) {
            // The loop doesn't stop at a match, so a type registered twice through
            // addCustomMessageType is sent once per entry, and an unregistered type is dropped
            // without notice.
            for (int i = 0; i < customMessageTypes.size(); i++) {
                if (msg.getMsgType() == (customMessageTypes.get(i) | 0x2000)) {
                    sendMessage(msg, callBack, true);
                }
            }
        }
    }

    /**
     * Builds a copy addressed to chatId with the current time and dispatches by type. Text,
     * location, gif, shared and custom content are re-sent through their request methods, which
     * create new messages. Media are either sent by reference or uploaded again. forwardMsg itself
     * is only sent for media that skip the upload.
     */
    @Override
    public void forwardMessage(ImMessage msg, String chatId, int chatType, String orgName, INotifyCallBack callBack) {
        long timestamp = DateUtil.currentTime();

        ImMessage forwardMsg = new ImMessage(YueyunClient.getSelfId(),chatId, msg.getMsgType(), msg.getMsgContent(), timestamp);
        forwardMsg.setDuration(msg.getDuration());
        forwardMsg.setPhotoRadio(msg.getPhotoRadio());
        forwardMsg.setChatType(chatType);
        forwardMsg.setRealUploadFileId(msg.getRealUploadFileId());
        forwardMsg.setStatus(10);

        if (forwardMsg.getMsgType() == 0) {
            String content = forwardMsg.getMsgContent();
            reqSendWordMessage(content, chatId, chatType, callBack);
        } else if (forwardMsg.getMsgType() == 2
                || forwardMsg.getMsgType() == 1
                || forwardMsg.getMsgType() == 3
                || forwardMsg.getMsgType() == 4) {

            // For media the copy's content becomes the server file id; pictures restore the source
            // content and keep an upload id, preferring the real file id when there is one.
            forwardMsg.setMsgContent(msg.getRealFileId());
            forwardMsg.setRealFileId(msg.getRealFileId());

            if (forwardMsg.getMsgType() == 2) {
                forwardMsg.setRealUploadFileId(TextUtils.isEmpty(msg.getRealFileId())?msg.getRealUploadFileId():msg.getRealFileId());
                forwardMsg.setMsgContent(msg.getMsgContent());
            }


            // Sources with status 104 or 1 give the copy 17; others leave it at 10.
            if (msg.getStatus() == 104 || msg.getStatus() == 1) {
                forwardMsg.setStatus(17);
            }

            if (forwardMsg.getMsgType() == 4) {
                forwardMsg.setChatType(chatType);
                forwardMsg.setSendFileName(msg.getSendFileName());
                forwardMsg.setSendFilePath(msg.getSendFilePath());

                YLog.d("qxr sendFilePath:" + msg.getSendFilePath());
            }

            // Only the user's own media whose status is neither 1 nor 17 are uploaded again;
            // everything else, including any file received from others, goes out by reference
            // through forwardMediaMessage.
            if (msg.getSenderId() == YueyunClient.getSelfId() && msg.getStatus() != 1 && msg.getStatus() != 17) {
                forwardMediaMessageWithUpload(forwardMsg, callBack);
            } else {
                forwardMediaMessage(forwardMsg, callBack);
            }

        } else if (forwardMsg.getMsgType() == 5) {
            // Content must be name,latitude,longitude with no comma in the name, or parsing throws
            // NumberFormatException or ArrayIndexOutOfBoundsException. Coordinates pass through
            // float and are printed with six decimals under Locale.US, so Park,31.2,121.5 becomes
            // Park,31.200001,121.500000, with a period whatever the device locale.
            String[] location = forwardMsg.getMsgContent().split(",");
            String name = location[0];
            float latitude = Float.parseFloat(location[1]);
            float longitude = Float.parseFloat(location[2]);
            String content = String.format(Locale.US, "%s,%f,%f", name, latitude, longitude);
            YueyunClient.getImService().reqSendLocationMessage(content, chatId, chatType, callBack);
        } else if (forwardMsg.getMsgType() == 6) {
            // Any expression is forwarded as a gif, so the copy carries EId-gif-v1 and its content
            // as name instead of the source expression id and name.
            reqSendGifMessage(forwardMsg.getMsgContent(), chatId, chatType, callBack);
        } else if ((forwardMsg.getMsgType() == 8194)) {
            // Shared content is re-sent with type 1 and the caller's orgName, whatever type the
            // source share used.
            String content = ShareForwardHelper.createShareContent(forwardMsg);
            YueyunClient.getImService().reqShareOrgContentToChat(content, 1, orgName, chatId, chatType, callBack);
        } else {
            // This local list shadows the field and is read through YueyunClient's service; a
            // match re-sends the source message's custom content, and an unmatched type forwards
            // nothing.
            List<Integer> customMessageTypes = YueyunClient.getImService().getCustomMessageTypes();
            for (Integer type : customMessageTypes) {
                if (forwardMsg.getMsgType() == (type | 0x2000)) {
                    reqSendCustomMessage(msg.getCustomMessageContent(), Integer.parseInt(chatId), chatType, callBack);
                    break;
                }
            }
        }
    }

    @Override
    public void reqPostIm() {
        YueyunClient.getAuthService().reqAuthReport(null);
        getShareService().setEnabled(true);
    }

    /**
     * Wraps the id and value in MessageFileProgress and posts it with 352323328. Callers pass 0 to
     * 100 while a transfer runs, 101 after success and -1 after a handled failure.
     */
    private void notifyFileProgress(String msgId, int progress) {
        YLog.d("notifyFTransProgress messageId:" + msgId + " progress:" + progress);
        MessageFileProgress pro = new MessageFileProgress();
        pro.setMessageId(msgId);
        pro.setProgress(progress);
        notifyUI(352323328, pro);
    }

    /**
     * One observer serves every upload; it learns which message a callback concerns only from the
     * task's message id.
     */
    private FTransObserver uploadObserver = new FTransObserver() {

        @Override
        public void onSuccess(final FileTransferParam param, final int errorCode) {
            YLog.d(param.toString());
            getShareService().dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final ImMessage msg = findMessageByTask(param);
                    if (msg == null) {
                        YLog.d(TAG, "upload onSuccess() -- message is null, fileId:" + param.getRealUploadfileId());
                        return;
                    }

                    handleUploadResult(msg, errorCode);
                    // 101 lies above the 0 to 100 range onProgress computes when currentSize
                    // doesn't exceed totalSize, so it stays distinct from any progress step.
                    msg.setProgress(100 + 1);
                    notifyFileProgress(msg.getMessageId(), msg.getProgress());
                    FileTransferManager.getInstance().delelteOneSuccessTask(param.getFilePath());
                }
            });
        }

        @Override
        public void onFailure(final FileTransferParam param, final int errorCode) {
            YLog.d(TAG, "errorCode:" + errorCode + " " + param.toString());
            // Only -1000, -1008 and -1006 are acted on; any other code leaves the message, its row
            // and the UI unchanged.
            if (errorCode == -1000 || errorCode == -1008 || errorCode == -1006) {
                getShareService().dbExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ImMessage msg = findMessageByTask(param);
                        if (msg == null) {
                            YLog.d(TAG, "upload onFailure() -- message is null, fileId:" + param.getFileId());
                            return;
                        }
                        handleUploadResult(msg, errorCode);
                        notifyFileProgress(msg.getMessageId(), -1);
                    }
                });
            }
        }

        @Override
        public void onProgress(final FileTransferParam param, long currentSize, long totalSize) {
            ImMessage msg = findMessageByTask(param);
            if (msg == null) {
                YLog.d(TAG, "download onProgress() -- message is null, fileId:" + param.getFileId());
                return;
            }

            int progress = totalSize != 0 ? (int) (100 * currentSize / totalSize) : 0;
            msg.setProgress(progress);
            if (currentSize != 0 && totalSize != 0) {
                notifyFileProgress(msg.getMessageId(), progress);
            } else {
                notifyFileProgress(msg.getMessageId(), 0);
            }
        }

        @Override
        public void onCancel(final FileTransferParam param, int errorCode) {
            // Only -1004 is handled, by writing 2 to rows matched by the task's file id; the
            // in-memory message and the UI aren't updated.
            if (errorCode == -1004) {
                getShareService().dbExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ChatBoxManager.messageTable().updateStatusByFileId(param.getFileId(), 2);
                    }
                });
            }

        }


        @Override
        public void onOtherEvent(final FileTransferParam param, int event) {
            // The server assigned the real file id of the upload
            if (event == ErrorCode.GET_FILE_ID_SUCCESS) {
                // The cached or loaded message gets the server id at once; the row update below is
                // queued even when no message was found, matched by the task's initial file id.
                final ImMessage msg = findMessageByTask(param);
                YLog.d("setRealUploadFileId:"+param.getRealUploadfileId());
                if(msg!=null){
                    msg.setRealUploadFileId(param.getRealUploadfileId());
                }

                getShareService().dbExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
                        // The update runs in a transaction on the shared database; endTransaction
                        // in finally rolls back if updateRealUploadFileId throws before
                        // setTransactionSuccessful.
                        try {
                            database.beginTransaction();
                            ChatBoxManager.messageTable().updateRealUploadFileId(param.getFileId(), param.getRealUploadfileId());
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                });

            }
        }
    };

    @Override
    public void asyncDownloadMsgFile(final ImMessage msg, final boolean easyPic) {
        YLog.d("isThumb:" + easyPic + " " + msg.toString());
        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                String fileName = resolveDownloadFileName(msg, easyPic);
                String filePath = YFileHelper.getPathByName(fileName);
                String fileId = msg.getRealFileId();
                int msgType = msg.getMsgType();
                int fileType = ImMessage.msgTypeToFileType(msgType);
                if (msgType == 2 && easyPic) {
                    fileType = 8;
                }

                MessageFileTransTask task = new MessageFileTransTask();
                // For the user's own videos the task uses the real upload file id, matching the
                // name resolveDownloadFileName chooses for the same case.
                if(msg.getSenderId() == YueyunClient.getSelfId()&& msg.getMsgType() == 3){
					task.setFileId( msg.getRealUploadFileId());
				}else {
					task.setFileId(fileId);
				}

                task.setFileCategory("1");
                task.setFileType(fileType);
                task.setFilePath(filePath);
                task.setMessageId(msg.getMessageId());
                int ret = FileTransferManager.getInstance().downloadTask(task, downloadObserver);
                // A queued download sets 102 in memory only; the row keeps its status until
                // downloadObserver writes 104 or 103.
                if (ret > 0) {
                    if (msg.getStatus() != 102) {
                            YLog.d("progress: msgStatus:102");
                        msg.setStatus(102);
                    }
                }
            }
        });
    }

    /**
     * Local name for a download, built from server-side ids; types other than 1 to 4 give null.
     * Type 4 is named from timestamp and file name, so the same file sent at two times gets two
     * names.
     */
    private static String resolveDownloadFileName(ImMessage msg, boolean easyPic) {
        int msgType = msg.getMsgType();
        switch (msgType) {
            case 2:
                if (!easyPic)
                    return YFileHelper.makePicName(msg.getRealFileId());
                else
                    return YFileHelper.makeThumbName(msg.getRealFileId());
            case 1:
                return YFileHelper.makeAudioName(msg.getRealFileId());
            case 3:
			    if(msg.getSenderId() == YueyunClient.getSelfId()){
					return YFileHelper.makeVideoName(msg.getRealUploadFileId());
				}else{
					return YFileHelper.makeVideoName(msg.getRealFileId());
				}
            case 4:
                return YFileHelper.makeSendFileName(msg.getTimestamp(), msg.getSendFileName());
            default:
                break;
        }
        return null;
    }

    /**
     * Same naming as resolveDownloadFileName, but from the message content, so the user's own
     * videos are also named from content here.
     */
    private static String resolveSendFileName(ImMessage msg, boolean easyPic) {
        int msgType = msg.getMsgType();
        switch (msgType) {
            case 2:
                if (!easyPic)
                    return YFileHelper.makePicName(msg.getMsgContent());
                else
                    return YFileHelper.makeThumbName(msg.getMsgContent());
            case 1:
                return YFileHelper.makeAudioName(msg.getMsgContent());
            case 3:
                return YFileHelper.makeVideoName(msg.getMsgContent());
            case 4:
                return YFileHelper.makeSendFileName(msg.getTimestamp(), msg.getSendFileName());
            default:
                break;
        }
        return null;
    }


    /**
     * Unlike uploadObserver, these callbacks look up the message on the calling thread and only
     * queue the row writes on dbExecutor.
     */
    private FTransObserver downloadObserver = new FTransObserver() {

        @Override
        public void onSuccess(FileTransferParam param, int errorCode) {
            // The cast further down is reached only when this lookup succeeded, which requires a
            // MessageFileTransTask.
            ImMessage msg = findMessageByTask(param);
            if (msg == null) {
                YLog.d(TAG, "download onSuccess() -- message is null, fileId:" + param.getFileId());
                return;
            }
            YLog.d(TAG, "onSuccess()" + msg.toString());
            // Progress 101 and status 104 are set before the row write is queued, so the runnable
            // stores 104; the message then leaves the cache, and later lookups by id read the row.
            msg.setProgress(100 + 1);
            notifyFileProgress(msg.getMessageId(), msg.getProgress());

            msg.setStatus(104);
            getShareService().dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ChatBoxManager.messageTable().updateStatus(msg.getMessageId(), msg.getStatus());
                }
            });

            notifyMessageUI(msg);
            ImMessageCache.getInstance().removeMessage(MessageFileTransTask.class.cast(param).getMessageId());
            FileTransferManager.getInstance().delelteOneSuccessTask(param.getFilePath());
        }

        @Override
        public void onFailure(FileTransferParam param, int code) {
            ImMessage msg = findMessageByTask(param);
            if (msg == null) {
                YLog.d(TAG, "download onFailure() -- message is null, fileId:" + param.getFileId());
                return;
            }

            // -5 and -1002 skip the status change and notifications; every failure still removes
            // the message from the cache.
            if (code != -5 && code != -1002) {
                msg.setStatus(103);
                getShareService().dbExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        ChatBoxManager.messageTable().updateStatus(msg.getMessageId(), msg.getStatus());
                    }
                });

                notifyMessageUI(msg);
                notifyFileProgress(msg.getMessageId(), -1);
            }
            ImMessageCache.getInstance().removeMessage(MessageFileTransTask.class.cast(param).getMessageId());
        }

        @Override
        public void onProgress(FileTransferParam param, long currentSize, long totalSize) {
            ImMessage msg = findMessageByTask(param);
            if (msg == null) {
                YLog.d(TAG, "download onSuccess() -- message is null, fileId:" + param.getFileId());
                return;
            }

            int progress = totalSize != 0 ? (int) (100 * currentSize / totalSize) : 0;
            msg.setProgress(progress);
            if (currentSize != 0 && totalSize != 0) {
                notifyFileProgress(msg.getMessageId(), progress);
            } else {
                notifyFileProgress(msg.getMessageId(), 0);
            }
        }

        @Override
        public void onCancel(FileTransferParam param, int errorCode) {

        }

        @Override
        public void onOtherEvent(FileTransferParam param, int event) {

        }
    };

    /**
     * The cache is filled synchronously so lookups by id find the message at once. The row insert
     * and handler dispatch go to different executors, so a handler may run before the insert has
     * happened. In group chats with receipts, one receipt row per member is written with -1 and
     * the message timestamp.
     */
    void saveAndDispatchMessage(final ImMessage msg) {
        ImMessageCache.getInstance().putMessage(msg);
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().insert(msg);
            }
        });

        ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
            @Override
            public void run() {
                dispatchToHandlers(msg);
            }
        });

        if (YueyunConfigs.hasMessageReceipt() && msg.getChatType() == 2) {
            getShareService().groupReceiptExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    List<String> groupMember = GroupDbHelper.getInstance().getGroupMemberIds(msg.getChatId());
                    // chatId must parse as an integer here too; the member list is read when the
                    // task runs, not when the message was built.
                    ChatBoxManager.receiptTable().insertGroupReceipts(msg.getMessageId(), groupMember, Integer.parseInt(msg.getChatId()), -1, msg.getTimestamp());
                }
            });
        }
    }

    /**
     * Every registered handler sees every dispatched message, in the order the share state's list
     * returns them.
     */
    private void dispatchToHandlers(ImMessage msg) {
        for (PendingChatBox handler : getShareService().getChatBoxes()) {
            handler.handleMessage(msg);
        }
    }

    /**
     * The user's own messages are posted under 352322816, preceded by 352323072 when receipts are
     * on; messages from others go under 352323584.
     */
    private void notifyMessageUI(ImMessage msg) {
        if (msg.getSenderId() == YueyunClient.getSelfId()) {
            if (YueyunConfigs.hasMessageReceipt()) {
                notifyUI(352323072, msg);
            }
            notifyUI(352322816, msg);
        } else {
            notifyUI(352323584, msg);
        }
    }

    /**
     * Applies the request count for a new text-built message. The receipt status is set to -1 here
     * whether or not receipts are on. With a count above 1 the callback, if any, gets UIData with
     * result 0 on the main thread; onReqSend runs in both cases with the command passed in.
     */
    private void handleSendResult(final ImMessage msg, long count, final INotifyCallBack callBack, final int cmd) {
        if (count > 1) {
            msg.setStatus(4);
            msg.setReceiptStatus(-1);
            getShareService().putParam(count, msg);
            if (callBack != null) {
                HandlerUtil.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        UIData uiData = new UIData(cmd, 0, msg);
                        callBack.notifyCallBack(uiData);
                    }
                });
            }
        } else {
            msg.setStatus(2);
            msg.setReceiptStatus(-1);
        }

        onReqSend(cmd, count, null, callBack, msg);
    }

    @Override
    public void reqShareOrgContentToChat(String content, int type, String orgName, String chatTo, int chatType, INotifyCallBack callBack) {
        sendShareOrgContent(content, type, orgName, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqShareOrgContentToChatReply(String content, int type, String orgName, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        sendShareOrgContent(content, type, orgName, chatTo, chatType, repliedMsg, callBack);
    }

    /**
     * The body is custom content built from 2, the share type, the content and the org name, sent
     * as type 8194 so sendMessage picks buildShareContent.
     */
    public void sendShareOrgContent(String content, int type, String orgName, String chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        long timestamp = DateUtil.currentTime();
        ImMessage msg = new ImMessage(ProtocolManager.getUserId(), chatTo,
                8194, MessageContentBuilder.buildCustomContent(2, type, content, orgName), timestamp);
        msg.setChatType(chatType);

        applyReplyInfo(repliedMsg, msg);
        sendMessage(msg, callBack, false);
    }

    @Override
    public void reqInformReadGroupMessage(int chatTo, long serial, int type, INotifyCallBack callback) {
        // The read notice carries chat, reader id, serial and type and goes out with command 49;
        // single chats use the same command with type -1 through reqInformReadMessage.
        int selfId = ProtocolManager.getUserId();
        ReadMsgEntity readMsgEntity = new ReadMsgEntity(chatTo, selfId, serial, type);

        String content = MessageContentBuilder.buildReadMsgContent(readMsgEntity);
        commonSend(49, content, readMsgEntity, callback);
    }

    @Override
    public void reqInformReadMessage(int chatTo, long serial, INotifyCallBack callback) {
        reqInformReadGroupMessage(chatTo, serial, -1, callback);
    }

    @Override
    public void reqSendFileMessage(String filePath, int chatTo, int chatType, INotifyCallBack callBack) {
        sendFileMessage(filePath, chatTo, chatType, null, callBack);
    }

    @Override
    public void reqSendFileMessageReply(String filePath, int chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        sendFileMessage(filePath, chatTo, chatType, repliedMsg, callBack);
    }


    /**
     * An empty path, or one ending in /, returns without a message or callback;
     * /sdcard/Download/report.pdf gives the name report.pdf. The id _<time>init becomes content
     * and task id, and the message timestamp comes from a separate clock read, so it can differ
     * from the time in the id.
     */
    private void sendFileMessage(String filePath, int chatTo, int chatType, ImMessage repliedMsg, INotifyCallBack callBack) {
        if (TextUtils.isEmpty(filePath))
            return;

        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(filename))
            return;

        FileParam fileParam = new FileParam();
        final String fileId = "_" + DateUtil.currentTime() + "init";
        fileParam.setFileId(fileId);
        final int iid = ProtocolManager.getUserId();
        ImMessage msg = new ImMessage(iid, String.valueOf(chatTo),
                4,
                fileId,
                DateUtil.currentTime());
        msg.setChatType(chatType);
        msg.setSendFileName(filename);
        msg.setSendFilePath(filePath);

        applyReplyInfo(repliedMsg, msg);

        msg.setStatus(10);
        if (YueyunConfigs.hasMessageReceipt())
            msg.setReceiptStatus(-1);

        getShareService().getGroupIds().add(msg.getMessageId());
        YLog.d("reqSendFileMessage msg: " + msg.toString());
        callbackUICustom(352321792, 0, callBack, msg);
        saveAndDispatchMessage(msg);
        // Uploads as file type 4 from the caller's path; the 20480-byte rule in uploadFile applies
        // only to type 1.
        uploadFile(msg, fileId, 4, filePath, callBack);
    }

    @Override
    public int queryUnreadMessageCountByChatId(String chatTo, int chatType) {
        // Reads run on the calling thread while writes in this class are queued on dbExecutor, so
        // a count taken right after an update may not include it yet.
        return ChatBoxManager.messageTable().queryUnreadCountByChatId(chatTo, chatType);
    }

    @Override
    public void saveChatBuffer(final String chatTo, final String content) {
        // Saved asynchronously, so queryChatBuffer called right after may still read the previous
        // draft.
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBuffer buffer = new ChatBuffer();
                buffer.setContent(content);
                buffer.setChatto(chatTo);
                ChatBoxManager.bufferTable().save(buffer);
            }
        });

    }

    @Override
    public String queryChatBuffer(String chatTo) {
        ChatBuffer buffer = ChatBoxManager.bufferTable().query(chatTo);
        if (buffer != null) {
            if (!TextUtils.isEmpty(buffer.getContent())) {
                return buffer.getContent();
            }
        }

        return "";
    }

    /**
     * 根据消息ID，删除聊天消息
     */
    @Override
    public void delMessageByMsgId(final String key) {
        // Only the table row is deleted; a copy held in ImMessageCache is not removed here.
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().deleteByMessageId(key);
            }
        });
    }

    /**
     * 根据撤回消息ID，删除聊天消息
     */
    @Override
    public void delMessageByRevokeId(final String key) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().deleteByRevokeId(key);
            }
        });
    }

    @Override
    public void delChatboxById(final String chatId, final int type) {
        // Deletes through ChatBoxManager on dbExecutor, while delChatBoxById further down, with a
        // capital B, goes to ChatBoxHandler on the calling thread.
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.chatBoxTable().delChatboxById(chatId, type);
            }
        });

    }

    @Override
    public void updateMessageContentbyMsgId(final String msgId, final String content) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().updateContent(msgId, content);
            }
        });
    }

    @Override
    public void updateMsgType(final String msgId, final int type) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().updateMsgType(msgId, type);
            }
        });
    }

    @Override
    public void updateChatboxContent(final String content, final String chatId, final int status, final int type) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.chatBoxTable().updateContent(content, chatId, status, type);
            }
        });

    }

    @Override
    public int queryMeetingStatus(String meetId) {
        return ChatBoxManager.chatBoxTable().queryMeetingStatus(meetId);
    }

    @Override
    public void queryMeetingsByStatus(List<ChatBox> chatBoxes, int status) {
        ChatBoxManager.chatBoxTable().queryMeetingsByStatus(chatBoxes, status);
    }

    @Override
    public void queryChatboxWithoutType(List<ChatBox> chatBoxes, int type) {
        ChatBoxManager.chatBoxTable().queryChatboxWithoutType(chatBoxes, type);
    }

    @Override
    public void queryExportMessages(String chatId, List<ImMessage> msgList, int count) {
        ChatBoxManager.messageTable().queryExportMessages(chatId, msgList, count);
    }

    @Override
    public void updateAudioPlayStatus(final String messageId, final int playStatus) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().updateAudioPlayStatus(messageId, playStatus);
            }
        });
    }

    @Override
    public void updateMsgStatusByMsgId(final String messageId, final int msgStatus) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().updateStatus(messageId, msgStatus);
            }
        });
    }

    @Override
    public int queryAudioPlayStatus(String messageId) {
        return ChatBoxManager.messageTable().queryAudioPlayStatus(messageId);
    }

    @Override
    public void queryChatIds(ArrayList<Integer> chatIds) {
        ChatBoxManager.messageTable().queryChatIds(chatIds);
    }

    @Override
    public void queryCachesByChatId(List<ChatCacheItem> caches, ArrayList<Integer> chatIds) {
        ChatBoxManager.messageTable().queryCaches(caches, chatIds);
    }

    @Override
    public void delContentFileId(int id) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().deleteContentFileId(id);
            }
        });
    }

    @Override
    public void delFilesByChatId() {
    }

    @Override
    public List<ImMessage> queryEveryoneLastUnreadMsgInGroup(String groupId, int count) {
        return ChatBoxManager.messageTable().queryEveryoneLastUnread(groupId, count);
    }

    @Override
    public List<String> queryUnreadMembers(String msgId) {
        return ChatBoxManager.receiptTable().queryUnreadMembers(msgId);
    }

    @Override
    public int queryUnreadMessageCount(int chatType) {
        return ChatBoxManager.messageTable().queryUnreadCountByChatType(chatType);
    }

    @Override
    public ImMessage queryLastUnreadMsgInSingleChat(String chatId, int chatType) {
        return ChatBoxManager.messageTable().queryLastUnreadInSingleChat(chatId, chatType);
    }


    @Override
    public void addImMessageHandler(PendingChatBox chatBox) {
        getShareService().getChatBoxes().add(chatBox);
    }

    @Override
    public void addCustomMessageType(Integer type) {
        // No duplicate check; pass the type without 0x2000, since that bit is added when messages
        // are built and matched.
        customMessageTypes.add(type);
    }

    @Override
    public List<Integer> getCustomMessageTypes() {
        // Returns the field itself, so a caller changing the list changes matching in getCmdId and
        // reqResendMessage.
        return customMessageTypes;
    }

    @Override
    public void registCustomMessageProcess(ICustomMessageProcess customMessageProcess) {
        this.customMessageProcess = customMessageProcess;
    }

    @Override
    public ICustomMessageProcess getCustomMessageProcess() {
        return customMessageProcess;
    }

    @Override
    public boolean isChatTop(String chatId, int type) {
        return ChatBoxHandler.getInstance().isChatTop(chatId, type);
    }

    @Override
    public void insertOrUpdateOne(ChatBox chatBox) {
        // Writes on the calling thread, unlike delChatboxById and updateChatboxContent, which
        // queue on dbExecutor.
        ChatBoxManager.chatBoxTable().insertOrUpdateOne(chatBox);
    }

    @Override
    public boolean isNobother(String chatId, int type) {
        return ChatBoxHandler.getInstance().isNobother(chatId, type);
    }

    @Override
    public void updateNobother(boolean nobother, String chatId, int type) {
        ChatBoxHandler.getInstance().updateNobother(nobother, chatId, type);
    }

    @Override
    public void updateTopTimestamp(String chatId, String timestamp) {
        ChatBoxHandler.getInstance().updateTopTimestamp(chatId, timestamp);
    }

    @Override
    public void delChatBoxById(String chatId, int type) {
        ChatBoxHandler.getInstance().delChatBoxById(chatId, type);
    }

    @Override
    public void queryChatBox(List<ChatBox> chatBoxes, int limit) {
        ChatBoxHandler.getInstance().queryChatBox(chatBoxes, limit);
    }

    @Override
    public void queryChatBoxWithoutStatus(List<ChatBox> chatBoxes, int status) {
        ChatBoxHandler.getInstance().queryChatBoxWithoutStatus(chatBoxes, status);
    }

    @Override
    public List<ChatBox> queryAllGroupChatBox() {
        return ChatBoxHandler.getInstance().queryAllGroupChatBox();
    }

    @Override
    public int queryChatBoxUnReadCount() {
        return ChatBoxHandler.getInstance().queryChatBoxUnReadCount();
    }

    @Override
    public int queryChatBoxUnReadCountFromBother() {
        // Reads the table directly instead of going through ChatBoxHandler like the neighbouring
        // chat-box queries.
        return ChatBoxManager.chatBoxTable().queryUnReadMsgFromBother();
    }

    @Override
    public void deleteAllChatBox() {
        ChatBoxHandler.getInstance().deleteAllChatBox();
    }

    @Override
    public void updateChatTitle(String name, int type, int levelType) {
        ChatBoxHandler.getInstance().updateChatTitle(name, type, levelType);
    }

    @Override
    public void delMessageByChatId(final String chatId, final int type) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().deleteByChatId(chatId, type);
            }
        });
    }

    @Override
    public void queryMessageByChatId(String chatId, List<ImMessage> messages, int pageIndex, int pagesize) {
        ChatBoxManager.messageTable().queryByChatId(chatId, messages, pageIndex, pagesize);
    }

    @Override
    public void queryMessageByChatId(String chatId, List<ImMessage> messages, int chatType, String sender, int queryType, int pageSize) {
        ChatBoxManager.messageTable().queryByChatIdAndSender(chatId, messages, chatType, sender, queryType, pageSize);
    }

    @Override
    public void queryPicturesByChatId(String chatId, List<String> paths, List<String> realFileIds, int chatType) {
        ChatBoxManager.messageTable().queryPictures(chatId, paths, realFileIds, chatType);
    }

    @Override
    public void setMessageReadByChatId(final String chatId, final int type) {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Queued on dbExecutor, so unread counts read right after may still include these
                // messages.
                ChatBoxManager.messageTable().setReadByChatId(chatId, type);
            }
        });
    }

    @Override
    public void queryMessageByCondition(String condition, List<MessageSearchResult> searchResults, int chatType) {
        ChatBoxManager.messageTable().queryByCondition(condition, searchResults, chatType);
    }

    @Override
    public void delAllMessages() {
        getShareService().dbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ChatBoxManager.messageTable().deleteAll();
            }
        });

    }

    @Override
    public int queryUnreadMessageCount() {
        return ChatBoxManager.messageTable().queryTotalUnreadCount();
    }

    @Override
    public ImMessage queryMessageById(String id) {
        return ChatBoxManager.messageTable().queryMessageById(id);
    }
    @Override
    public ImMessage queryRevokeMessageById(String id) {
        return ChatBoxManager.messageTable().queryRevokeMessageById(id);
    }

    @Override
    public void updateBeRepliedMsgId(String msgId, String repliedMsgId) {
        // Runs on the calling thread, unlike the other message updates in this class, which are
        // queued.
        ChatBoxManager.messageTable().updateBeRepliedMsgId(msgId, repliedMsgId);
    }

    @Override
    public ImMessage queryBeRepliedMessage(int beRepliediid, long beRepliedTimestamp) {
        // Looks the replied message up by sender id and timestamp, two of the three fields
        // applyReplyInfo copies.
        return ChatBoxManager.messageTable().queryBeRepliedMessage(beRepliediid, beRepliedTimestamp);
    }
}
