/*
 * Lazy singleton holding the chat service's shared state. It keeps the ids of messages waiting for
 * a send reply, the registered chat-box handlers, and two single-thread executors.
 * ChatMessageHandler queues its chat-box update on dbExecutor, so the update runs after any
 * message write queued on that thread before it.
 */
package com.dravivan.sdklib.chat.process;

import com.dravivan.sdklib.chat.process.handler.PendingChatBox;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 聊天服务的共享数据：发送中的消息 id、消息处理者、写库与群回执各一条线程
 */
public final class ProcessShareState extends BaseServiceShare {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a partly built instance.
     */
    private static volatile ProcessShareState instance;

    /** 消息表按提交顺序写入 */
    public final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    public final ExecutorService groupReceiptExecutor = Executors.newSingleThreadExecutor();

    /**
     * Synchronized set. getGroupIds hands out this live set, not a copy, so callers add and remove
     * ids on it directly.
     */
    private final Set<String> sendingIds = Collections.synchronizedSet(new HashSet<String>());
    private final List<PendingChatBox> chatBoxes = new CopyOnWriteArrayList<>();

    private ProcessShareState() {
    }

    public static ProcessShareState getInstance() {
        if (instance == null) {
            synchronized (ProcessShareState.class) {
                if (instance == null) {
                    instance = new ProcessShareState();
                }
            }
        }
        return instance;
    }

    /**
     * Despite the name, this returns the sending-message id set; handleSendResponse removes an id
     * here once its reply arrives.
     */
    public Set<String> getGroupIds() {
        return sendingIds;
    }

    public List<PendingChatBox> getChatBoxes() {
        return chatBoxes;
    }

    /** 登录完成、补发离线消息后调用；发送不依赖此状态 */
    public void setEnabled(boolean enabled) {
    }
}
