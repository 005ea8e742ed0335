/*
 * Receive path of the chat module. taskProcess looks at the reply in sharedRspParam and picks one
 * of three routes. If the parameter stored for its msgId is an ImMessage, the reply answers one of
 * our own sends. If it is a message command from another user, it is built into an ImMessage,
 * stored, announced, broadcast and acknowledged. Anything else falls to commonHandle, so the
 * request's callback receives it. ImServiceProcess supplies the shared state (ProcessShareState)
 * and the service id 21.
 */
package com.dravivan.sdklib.chat.process;

import android.content.Context;
import android.content.Intent;

import com.dravivan.sdklib.module.chat.content.MessageContentBuilder;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceProcess;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;
import com.dravivan.sdklib.yueyunsdk.im.ICustomMessageProcess;
import com.dravivan.sdklib.yueyunsdk.im.entities.ImMessage;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import org.json.JSONObject;

/**
 * 聊天模块（mid 0x15，0xF1 也交到这里）的收包入口：
 * 自己所发消息的应答更新发送状态；别人发来的消息存库、更新聊天框并通知界面；其余应答交给请求的回调。
 */
public class ImMessageProcess extends BaseProcess {

    private final ImServiceProcess process = new ImServiceProcess();

    private ImMessageProcess() {
    }

    @Override
    protected BaseServiceProcess getServiceProcess() {
        return process;
    }

    @Override
    protected void taskProcess() {
        RspParam rsp = sharedRspParam;
        // The parameter stored at send time decides the route: an ImMessage there means this reply
        // is the server's answer to a message we sent.
        Object sent = process.justGetParam(rsp.getMsgId());
        if (sent instanceof ImMessage) {
            handleSendResponse(rsp, (ImMessage) process.getParam(rsp.getMsgId()));
            return;
        }
        int[] kind = messageKind(rsp.getCid());
        // A message command whose sender is the current user is not treated as an incoming message
        // and goes on to commonHandle instead.
        if (kind != null && rsp.getFiid() != YueyunClient.getSelfId()) {
            handleMessagePush(rsp, kind[0], kind[1]);
            // The ack is sent only after the message has been saved, announced and broadcast; an
            // exception thrown earlier in handleMessagePush skips it.
            process.ack(rsp);
            return;
        }
        process.commonHandle(rsp);
    }

    /** 所发消息的应答：成功为 1，失败为 2 */
    private void handleSendResponse(RspParam rsp, ImMessage msg) {
        ImMessageService service = ImMessageService.getInstance();
        // Any non-zero error code counts as a failed send. The id leaves the sending set before
        // the stored status is updated and the UI is told.
        msg.setStatus(rsp.getErrcode() == 0 ? 1 : 2);
        service.getShareService().getGroupIds().remove(msg.getMessageId());
        service.updateMsgStatusByMsgId(msg.getMessageId(), msg.getStatus());
        service.notifyUI(352322816, msg);
    }

    private void handleMessagePush(RspParam rsp, int chatType, int msgType) {
        // In a group chat (type 2) the chat id is the target id, which is the group; in a single
        // chat it is the sender's id.
        String chatId = String.valueOf(chatType == 2 ? rsp.getTiid() : rsp.getFiid());
        // A zero or negative timestamp from the server is replaced with the local clock.
        long timestamp = rsp.getTimestamp() > 0 ? rsp.getTimestamp() : DateUtil.currentTime();
        ImMessage msg = new ImMessage(rsp.getFiid(), chatId, msgType, rsp.getParam(), timestamp);
        MessageContentBuilder.parse(rsp.getParam(), msg);
        msg.setChatType(chatType);
        msg.setStatus(1);
        msg.setReadStatus(0);
        YLog.d("receive message " + msg);
        ImMessageService service = ImMessageService.getInstance();
        if (msgType == 8192) {
            // 自定义消息的内容带自定义类型 t，消息类型为 0x2000 | t
            try {
                // Example: content {"t":3} gives 0x2000 | 3 = 8195. If the content is not JSON or
                // has no t, the exception is logged and the type stays 8192 from the constructor.
                msg.setMsgType(0x2000 | new JSONObject(msg.getMsgContent()).getInt("t"));
            } catch (Exception e) {
                YLog.e(e);
            }
            ICustomMessageProcess custom = service.getCustomMessageProcess();
            // Type 8194 (t = 2) is not passed to the custom processor. Every custom message, 8194
            // included, is still saved, announced and broadcast below.
            if (custom != null && msg.getMsgType() != 8194) {
                custom.onReceiveCustomMessage(msg);
            }
        }
        service.saveAndDispatchMessage(msg);
        service.notifyUI(352322304, msg);
        // 收到的消息广播给应用的 MessageReceiver（新消息通知）
        Context context = SdkInitializer.getAppContext();
        // The intent is restricted to the app's own package and carries the product id and the
        // message itself.
        Intent intent = new Intent("com.dravivan.basePro.service.ACTION_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_PRODUCTID", YueyunConfigs.PRODUCT_ID);
        intent.putExtra("EXTRA_INSTANTMESSAGE", msg);
        context.sendBroadcast(intent);
    }

    /**
     * 由发送命令号得到 {聊天类型, 消息类型}（与 ImMessageService 发送时的命令号一致）；不是消息时为 null
     */
    private static int[] messageKind(int cid) {
        int chatType;
        int index;
        // Each chat type has two command ranges, eight wide each, and the offset within the range
        // indexes msgTypes. Example: cid 35 is a single chat with index 3, so message type 3; cid
        // 47 is a group chat with index 7, so custom type 8192. Any cid outside the four ranges
        // returns null and is not treated as a message.
        if (cid >= 6 && cid <= 13) {
            chatType = 1;
            index = cid - 6;
        } else if (cid >= 32 && cid <= 39) {
            chatType = 1;
            index = cid - 32;
        } else if (cid >= 14 && cid <= 21) {
            chatType = 2;
            index = cid - 14;
        } else if (cid >= 40 && cid <= 47) {
            chatType = 2;
            index = cid - 40;
        } else {
            return null;
        }
        // 文字、文件、图片、语音、视频、位置、动图、自定义
        int[] msgTypes = {0, 2, 1, 3, 4, 5, 6, 8192};
        return new int[]{chatType, msgTypes[index]};
    }

    /** 聊天模块的应答处理，与 ImMessageService 共用同一份共享数据（回调与请求参数） */
    private static final class ImServiceProcess extends BaseServiceProcess {

        @Override
        public BaseServiceShare getServiceShare() {
            return ProcessShareState.getInstance();
        }

        @Override
        public int getServiceId() {
            // Service id 21 of the chat module, shared by the replies and pushes this process
            // handles.
            return 21;
        }

        @Override
        protected void syncModuleData() {
        }

        @Override
        public void onStatusChanged() {
        }
    }
}
