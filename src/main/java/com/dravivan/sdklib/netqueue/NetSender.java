/*
 * Process-wide front for one lazily built MidDispatcher. Modules register under a mid, and
 * statuses reach them through the dispatcher's login queue. Every call goes through getDispatcher,
 * so the dispatcher exists from first use. setDispatcher swaps in a new dispatcher; given null, it
 * only clears the pending queue. runAfterNotify installs a queue-empty listener first and only
 * then posts a marker entry.
 */
package com.dravivan.sdklib.netqueue;

import com.dravivan.sdklib.core.callback.LoginQueueListener;
import com.dravivan.sdklib.net.callback.NotifyEndCallback;
import com.dravivan.sdklib.yueyunsdk.common.TaskProcess;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * 持有分发器（MidDispatcher）：各模块按 mid 注册，连接状态与登录通知经它送到各模块。
 */
public final class NetSender {

    private static final NetSender INSTANCE = new NetSender();
    /**
     * Shared by all callers. It stays null until the first getDispatcher call or a non-null
     * setDispatcher.
     */
    private static MidDispatcher dispatcher;

    private NetSender() {
    }

    public static NetSender getInstance() {
        return INSTANCE;
    }

    /** 当前分发器，首次取时新建 */
    static synchronized MidDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new MidDispatcher();
        }
        return dispatcher;
    }

    /**
     * 清除（null，注销时）只丢弃排队的登录通知，分发器留着：模块只在初始化时注册一次，而
     * MidDispatcher 按实例记注册的模块，新建的分发器数不到它们，下次登录的通知（同步）就到不了模块
     */
    public synchronized void setDispatcher(Dispatcher newDispatcher) {
        if (newDispatcher == null) {
            getDispatcher().clearLoginQueue();
            return;
        }
        // A Dispatcher that is not a MidDispatcher makes this cast throw ClassCastException.
        dispatcher = (MidDispatcher) newDispatcher;
    }

    public int registerMid(int mid, TaskProcess process) {
        try {
            // Any exception from registration is logged and turned into -1, so callers check the
            // return value instead of catching.
            return getDispatcher().registerMid(mid, process);
        } catch (Exception e) {
            YLog.e(e);
            return -1;
        }
    }

    /** 按顺序通知 mid 对应的模块一个状态 */
    public void notifyModule(int mid, int status) {
        getDispatcher().postLogin(mid, status);
    }

    /** 已排队的模块通知全部送出后执行回调 */
    public void runAfterNotify(final NotifyEndCallback callback) {
        // The listener goes in before the marker is posted, so it is already in place when that
        // entry drains the queue.
        getDispatcher().setListener(new LoginQueueListener() {
            @Override
            public void onLoginQueueEmpty() {
                callback.onNotifyEnd();
            }
        });
        // 队列已空时也要触发一次
        getDispatcher().postLogin(0, 0);
    }

    /** LXLib 按需重连，不计重连次数 */
    public void resetReconnectCount() {
    }
}
