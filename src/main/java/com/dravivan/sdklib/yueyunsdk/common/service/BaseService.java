/*
 * Sends requests for one service module and routes results back. Each request gets a msgId from a
 * shared counter, and its callback and extra parameter are stored under that msgId in the
 * BaseServiceShare before sending. A failed send removes them again and reports a network error.
 * Notifiers registered per cid in the share are copied under its lock; synchronous ones are then
 * called on the current thread and the rest are posted to the main thread.
 */
package com.dravivan.sdklib.yueyunsdk.common.service;

import android.util.SparseArray;

import com.dravivan.sdklib.prefs.RequestParam;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.StatusObserver;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 业务服务的基类：发请求（回调与请求参数按 msgId 存在共享数据里，由应答处理方取回），
 * 注册/注销通知，回调到主线程。mid 默认为 getServiceId()。
 */
public abstract class BaseService {

    /** 请求的 msgId 在发送前分配，应答到来时回调已登记 */
    private static final AtomicLong nextMsgId = new AtomicLong(System.currentTimeMillis());

    /**
     * Every store, registration and delivery locks or writes the object returned here, so it must
     * be the same instance on each call for the locking and lookups to line up.
     */
    public abstract BaseServiceShare getServiceShare();

    /**
     * Overloads without a mid parameter use this value as mid, 0 by default; a subclass that
     * overrides it changes the mid of all those overloads.
     */
    public int getServiceId() {
        return 0;
    }

    // ---------------- 发送 ----------------

    protected RequestParam createReqParam(int cid, int fromIid, int toIid, String body) {
        return createReqParam(getServiceId(), cid, fromIid, toIid, body);
    }

    protected RequestParam createReqParam(int mid, int cid, int fromIid, int toIid, String body) {
        RequestParam param = new RequestParam();
        param.setMid(mid);
        param.setCid(cid);
        param.setFromIId(fromIid);
        param.setToIId(toIid);
        // Every request is built with the normal ack type, and fromIid and toIid are passed
        // through unchanged.
        param.setAckType(RMLibConst.REQ_TYPE_NORMAL);
        // With a null body no data string is set, which lets commonRevokeSend attach raw bytes
        // instead.
        if (body != null) {
            param.setDataString(body);
        }
        return param;
    }

    /**
     * 发出请求，返回 msgId；未初始化为 -2，发送失败为 -1
     */
    protected long asyncRequest(RequestParam param) {
        // A msgId of 0 means none is assigned yet, so it takes the next counter value; a nonzero
        // id set by the caller is kept. The id is assigned before the init check, so even a
        // request that returns -2 has one.
        if (param.getMsgId() == 0) {
            param.setMsgId(nextMsgId.incrementAndGet());
        }
        if (!ProtocolManager.isProtocolInited()) {
            return -2L;
        }
        return ProtocolManager.getInstance().sendPacket(param);
    }

    /**
     * 登记回调与参数后发送；发送失败时立即以网络错误回调
     */
    protected long commonSend(int mid, int cid, int fromIid, int toIid, String body, Object param, INotifyCallBack callBack) {
        RequestParam req = createReqParam(mid, cid, fromIid, toIid, body);
        // A new id is always taken here, replacing any the request had. The counter starts at the
        // class load time in milliseconds and only grows.
        long msgId = nextMsgId.incrementAndGet();
        req.setMsgId(msgId);
        BaseServiceShare share = getServiceShare();
        // The callback and param are stored before sending, so a reply that arrives right after
        // sendPacket already finds them under msgId.
        if (callBack != null) {
            share.putCallback(msgId, callBack);
        }
        if (param != null) {
            share.putParam(msgId, param);
        }
        long ret = asyncRequest(req);
        // Returns of 0, -1 and -2 all count as failure. For example, with the protocol not
        // initialized asyncRequest returns -2, both entries are removed, and the callback gets a
        // UIData carrying ERRCODE_NETBRONDK on the main thread. The -2 is still returned to the
        // caller.
        if (ret <= 0) {
            share.removeCallBack(msgId);
            share.removeParam(msgId);
            callbackUIImmediately(mid, cid, ErrorCode.ERRCODE_NETBRONDK, callBack, null);
        }
        return ret;
    }

    /**
     * Each shorter overload ends in the full commonSend. Where a value is not given, mid is filled
     * with getServiceId(), fromIid and toIid with 0, and param with null.
     */
    protected long commonSend(int cid, String body, INotifyCallBack callBack) {
        return commonSend(getServiceId(), cid, 0, 0, body, null, callBack);
    }

    protected long commonSend(int cid, String body, Object param, INotifyCallBack callBack) {
        return commonSend(getServiceId(), cid, 0, 0, body, param, callBack);
    }

    protected long commonSend(int mid, int cid, String body, INotifyCallBack callBack) {
        return commonSend(mid, cid, 0, 0, body, null, callBack);
    }

    protected long commonSend(int mid, int cid, String body, Object param, INotifyCallBack callBack) {
        return commonSend(mid, cid, 0, 0, body, param, callBack);
    }

    protected long commonSend(int cid, int fromIid, int toIid, String body, INotifyCallBack callBack) {
        return commonSend(getServiceId(), cid, fromIid, toIid, body, null, callBack);
    }

    protected long commonSend(int cid, int fromIid, int toIid, String body, Object param, INotifyCallBack callBack) {
        return commonSend(getServiceId(), cid, fromIid, toIid, body, param, callBack);
    }

    /**
     * 撤回：extraData 为要撤回的消息 id
     */
    protected long commonRevokeSend(byte[] extraData, byte[] data, int mid, int cid, int fromIid, int toIid, INotifyCallBack callBack) {
        RequestParam req = createReqParam(mid, cid, fromIid, toIid, null);
        req.setData(data);
        req.setExtraData(extraData);
        long msgId = nextMsgId.incrementAndGet();
        req.setMsgId(msgId);
        if (callBack != null) {
            getServiceShare().putCallback(msgId, callBack);
        }
        // Goes through revokePacket rather than asyncRequest, so the init check is repeated inline
        // and gives the same -2.
        long ret = ProtocolManager.isProtocolInited() ? ProtocolManager.getInstance().revokePacket(req) : -2L;
        if (ret <= 0) {
            // A revoke stores only a callback, so only the callback is removed on failure.
            getServiceShare().removeCallBack(msgId);
            callbackUIImmediately(mid, cid, ErrorCode.ERRCODE_NETBRONDK, callBack, null);
        }
        return ret;
    }

    /**
     * 已发出的请求（msgId 大于 1）登记回调和参数，否则立即以网络错误回调
     */
    protected void onReqSend(int funcId, long msgId, Object data, INotifyCallBack callBack, Object param) {
        // Ids of 1 and below count as not sent, which covers 0 and the -1 and -2 of a failed
        // asyncRequest. On that path nothing is stored.
        if (msgId > 1) {
            if (callBack != null) {
                getServiceShare().putCallback(msgId, callBack);
            }
            if (param != null) {
                getServiceShare().putParam(msgId, param);
            }
        } else {
            callbackUICustom(funcId, ErrorCode.ERRCODE_NETBRONDK, callBack, data);
        }
    }

    // ---------------- 回调 ----------------

    protected void runOnUIThreadObj(final INotifyCallBack callBack, final Object obj) {
        // A null callback is skipped, so the failure paths above may pass null without a post.
        if (callBack == null) {
            return;
        }
        // Always posted, even from the main thread, so the callback runs after the current call
        // returns rather than inside it.
        HandlerUtil.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callBack.notifyCallBack(obj);
            }
        });
    }

    protected void callbackUICustom(int funcId, int errorCode, INotifyCallBack callBack) {
        callbackUICustom(funcId, errorCode, callBack, null);
    }

    protected void callbackUICustom(int funcId, int errorCode, INotifyCallBack callBack, Object data) {
        // Results always reach the callback wrapped as UIData(funcId, errorCode, data).
        runOnUIThreadObj(callBack, new UIData(funcId, errorCode, data));
    }

    protected void callbackUIImmediately(int mid, int cid, int errorCode, INotifyCallBack callBack, Object data) {
        callbackUICustom(UIData.createDefaultFuncId(mid, cid), errorCode, callBack, data);
    }

    protected void callbackUIImmediately(int funcId, int errorCode, INotifyCallBack callBack, Object data) {
        callbackUICustom(funcId, errorCode, callBack, data);
    }

    // ---------------- 通知 ----------------

    public void notifyUI(int what) {
        // Sends a UIData with what as funcId, error 0 and null data.
        notifyUI(what, null);
    }

    /**
     * 同步通知者在当前线程收到，其余通知者在主线程收到
     */
    public void notifyUI(int what, final Object obj) {
        // 通知者收到的是 UIData（funcId 为通知 id，数据为 obj）；原样对象的通知走 notifyUIObj
        deliver(what, obj instanceof UIData ? obj : new UIData(what, 0, obj));
    }

    private void deliver(int what, final Object obj) {
        // Both notifier lists are copied while the share lock is held and iterated after it is
        // released. A notifier that registers or unregisters during delivery therefore affects
        // only later rounds, and no callback runs under the lock.
        BaseServiceShare share = getServiceShare();
        List<INotifyCallBack> sync;
        List<INotifyCallBack> list;
        synchronized (share) {
            List<INotifyCallBack> s = share.getSyncNotifiers().get(what);
            sync = s == null ? null : new ArrayList<>(s);
            Vector<INotifyCallBack> v = share.getNotifiers().get(what);
            list = v == null ? null : new ArrayList<>(v);
        }
        // Synchronous notifiers all run on the calling thread before any main-thread post is
        // queued.
        if (sync != null) {
            for (INotifyCallBack cb : sync) {
                cb.notifyCallBack(obj);
            }
        }
        if (list != null) {
            for (INotifyCallBack cb : list) {
                runOnUIThreadObj(cb, obj);
            }
        }
    }

    protected void notifyUIObj(int what, Object obj) {
        // Unlike notifyUI, obj reaches the notifiers as is, without UIData wrapping.
        deliver(what, obj);
    }

    // ---------------- 注册 ----------------

    public void clearCallbacks() {
        // Clears stored callbacks only; stored params stay until removeReq or removeAllReq.
        getServiceShare().clearCallBacks();
    }

    public void registConnectObserver(StatusObserver observer) {
        getServiceShare().addConnectObserver(observer);
    }

    public void registDataSyncObserver(StatusObserver observer) {
        getServiceShare().addDataSyncObserver(observer);
    }

    public void unRegistConnectObserver(StatusObserver observer) {
        getServiceShare().removeConnectObserver(observer);
    }

    public void unRegistDataSyncObserver(StatusObserver observer) {
        getServiceShare().removeDataSyncObserver(observer);
    }

    public void registNotifier(int cid, INotifyCallBack callBack) {
        // A null callback is ignored rather than stored.
        if (callBack == null) {
            return;
        }
        BaseServiceShare share = getServiceShare();
        synchronized (share) {
            SparseArray<Vector<INotifyCallBack>> notifiers = share.getNotifiers();
            Vector<INotifyCallBack> list = notifiers.get(cid);
            if (list == null) {
                list = new Vector<>();
                notifiers.put(cid, list);
            }
            // The same callback registered twice for one cid is kept once, so it receives each
            // notification once.
            if (!list.contains(callBack)) {
                list.add(callBack);
            }
        }
    }

    public void registNotifiers(INotifyCallBack callBack, int... cids) {
        for (int cid : cids) {
            registNotifier(cid, callBack);
        }
    }

    public void unRegistNotifier(int cid, INotifyCallBack callBack) {
        BaseServiceShare share = getServiceShare();
        synchronized (share) {
            Vector<INotifyCallBack> list = share.getNotifiers().get(cid);
            // An unknown cid, or a callback not in the list, is ignored; an emptied list stays in
            // the array.
            if (list != null) {
                list.remove(callBack);
            }
        }
    }

    public void unRegistNotifiers(INotifyCallBack callBack, int... cids) {
        for (int cid : cids) {
            unRegistNotifier(cid, callBack);
        }
    }

    public void registSyncNotifier(int cid, INotifyCallBack callBack) {
        if (callBack == null) {
            return;
        }
        BaseServiceShare share = getServiceShare();
        synchronized (share) {
            // Sync notifiers live in a plain ArrayList, so every read and write of it, including
            // the copy in deliver, happens under the share lock.
            List<INotifyCallBack> list = share.getSyncNotifiers().get(cid);
            if (list == null) {
                list = new ArrayList<>();
                share.getSyncNotifiers().put(cid, list);
            }
            if (!list.contains(callBack)) {
                list.add(callBack);
            }
        }
    }

    public void unregistSyncNotifier(int cid, INotifyCallBack callBack) {
        BaseServiceShare share = getServiceShare();
        synchronized (share) {
            List<INotifyCallBack> list = share.getSyncNotifiers().get(cid);
            if (list != null) {
                list.remove(callBack);
            }
        }
    }

    /**
     * Drops both the callback and the param, so nothing is kept under this id afterwards.
     */
    public void removeReq(long reqId) {
        getServiceShare().removeCallBack(reqId);
        getServiceShare().removeParam(reqId);
    }

    public void removeAllReq() {
        getServiceShare().clearCallBacks();
        getServiceShare().clearParams();
    }

    static String bodyOf(byte[] data, int len) {
        // Null data or a len of 0 or less yields an empty string. Otherwise len is clipped to the
        // array size, so 10 bytes of data with len 20 decodes those 10 bytes as UTF-8.
        if (data == null || len <= 0) {
            return "";
        }
        return new String(data, 0, Math.min(len, data.length), StandardCharsets.UTF_8);
    }

    static void log(String msg) {
        YLog.d("BaseService", msg);
    }
}
