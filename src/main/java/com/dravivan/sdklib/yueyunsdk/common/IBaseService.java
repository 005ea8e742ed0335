/*
 * Declares the contract a service offers for managing listeners, pending requests and UI messages.
 * Connection and data-sync observers each have their own register and unregister pair. Callbacks
 * are keyed by an int command id, and the varargs forms add or remove one callback under several
 * ids in a single call. The two notifyUI overloads differ only in whether a payload object goes
 * with the message code.
 */
package com.dravivan.sdklib.yueyunsdk.common;

import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.StatusObserver;

public interface IBaseService {

    void clearCallbacks();

    void registConnectObserver(StatusObserver observer);

    void registDataSyncObserver(StatusObserver dataSyncNotice);

    void unRegistConnectObserver(StatusObserver observer);

    void unRegistDataSyncObserver(StatusObserver observer);

    /**
     * 注册一个回调
     * @param cid
     * @param callBack
     */
    void registNotifier(int cid, INotifyCallBack callBack);

    /**
     * 同步回调此处通知其他
     */
    void registSyncNotifier(int cid, INotifyCallBack notifyCallBack);

    /**
     * 取消注册
     */
    void unregistSyncNotifier(int cid, INotifyCallBack notifyCallBack);

    /**
     * 注册多个回调
     * @param callBack
     */
    void registNotifiers(INotifyCallBack callBack, int... cids);

    /**
     * 注销某个回调
     * @param cid
     * @param callBack
     */
    void unRegistNotifier(int cid, INotifyCallBack callBack);

    /**
     * 注销多个回调
     * @param callBack
     */
    void unRegistNotifiers(INotifyCallBack callBack, int... cids);

    void removeReq(long reqId);

    void removeAllReq();

    /**
     * This overload sends only the message code; the overload below also passes a payload object
     * with it.
     */
    void notifyUI(int msgWhat);

    void notifyUI(int what, Object obj);

}
