/*
 * Routes server replies and pushes back to the code that made the request, using the per-msgId
 * callbacks and parameters held in the shared store from getServiceShare(). commonHandle runs a
 * RspHandle's success or failure step and wraps the outcome, error code and funcId in a UIData for
 * the registered callback, normally on the UI thread. callbackUI skips the handler and forwards
 * the reply's own error code. notifyStatus passes a status to the observers, runs syncModuleData
 * on 1027 and then onStatusChanged. ack sends the acknowledgement packet for a pushed message.
 */
package com.dravivan.sdklib.yueyunsdk.common.service;

import com.dravivan.sdklib.prefs.RequestParam;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.INotifyCallBack;
import com.dravivan.sdklib.yueyunsdk.StatusObserver;
import com.dravivan.sdklib.yueyunsdk.UIData;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.common.constant.RMLibConst;
import com.dravivan.sdklib.yueyunsdk.common.entities.RspParam;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 应答处理的基类：按 msgId 取回请求时登记的回调和参数，处理结果回调到主线程；
 * 收到连接状态时，1027（开始同步）触发 syncModuleData。
 */
public abstract class BaseServiceProcess extends BaseService {

    /** 登录成功 */
    protected static final int STATUS_LOGIN = 1025;
    /** 通知模块开始同步数据 */
    protected static final int STATUS_SYNC = 1027;

    /**
     * Called only from notifyStatus when the status is STATUS_SYNC; anything it throws is logged
     * there, so onStatusChanged still runs.
     */
    protected abstract void syncModuleData();

    /**
     * Runs at the end of every notifyStatus, after the observers and any sync, whatever the
     * status.
     */
    public abstract void onStatusChanged();

    /**
     * 连接/登录状态变化：通知观察者，开始同步时同步本模块数据
     */
    public void notifyStatus(int status) {
        // The observers are copied while the share's lock is held and are called after it is
        // released, so an observer that registers or unregisters from onStatusChanged does not
        // change the list being iterated.
        List<StatusObserver> observers;
        synchronized (getServiceShare()) {
            observers = new ArrayList<>(getServiceShare().getConnectStatusObservers());
        }
        for (StatusObserver observer : observers) {
            observer.onStatusChanged(status);
        }
        if (status == STATUS_SYNC) {
            try {
                syncModuleData();
            } catch (Exception e) {
                YLog.e(e);
            }
        }
        onStatusChanged();
    }

    public Object getParam(long msgId) {
        return getServiceShare().getParam(msgId);
    }

    public Object justGetParam(long msgId) {
        return getServiceShare().justGetParam(msgId);
    }

    public INotifyCallBack getCallback(long msgId) {
        return getServiceShare().getCallback(msgId);
    }

    /** 推送的应答（ack），原样带回 msgId */
    public void ack(RspParam rsp) {
        RequestParam param = new RequestParam();
        param.setMid(rsp.getMid());
        param.setCid(rsp.getCid());
        param.setMsgId(rsp.getMsgId());
        // Sender and receiver are swapped (fromIId takes the reply's tiid, toIId its fiid), so the
        // ack goes back to the peer that sent the message.
        param.setFromIId(rsp.getTiid());
        param.setToIId(rsp.getFiid());
        param.setAckType(RMLibConst.REQ_TYPE_ACK);
        param.setExtraData(rsp.getMsgIdFullBytes());
        // Before the protocol is initialised the ack is dropped without any error.
        if (ProtocolManager.isProtocolInited()) {
            ProtocolManager.getInstance().sendPacket(param);
        }
    }

    /**
     * A funcId set on the handler wins; otherwise it is derived from the reply's mid and cid, as
     * callbackUI does.
     */
    private int funcIdOf(RspParam rsp, RspHandle handle) {
        if (handle != null && handle.getFuncId() != null) {
            return handle.getFuncId();
        }
        return UIData.createDefaultFuncId(rsp.getMid(), rsp.getCid());
    }

    /**
     * 成功（错误码 0）时执行 onSuccess，否则 onFailure；结果交给请求登记的回调
     */
    public void commonHandle(RspParam rsp, RspHandle handle) {
        INotifyCallBack callBack = getServiceShare().getCallback(rsp.getMsgId());
        int errorCode = rsp.getErrcode();
        Object result = null;
        try {
            if (errorCode == ErrorCode.ERRCODE_SUCCESS) {
                if (handle != null) {
                    // The no-argument onSuccess is tried first; onSuccess(rsp) runs only when that
                    // returns null, so a handler implements whichever form it needs.
                    result = handle.onSuccess();
                    if (result == null) {
                        result = handle.onSuccess(rsp);
                    }
                }
            } else {
                if (handle != null) {
                    result = handle.onFailure();
                    // A custom code replaces the server's only on failure. For example, a server
                    // errcode of 3 with a custom code of 5 reaches the callback as 5.
                    if (handle.getCustomErrorCode() != null) {
                        errorCode = handle.getCustomErrorCode();
                    }
                }
                // The request's parameter is dropped on failure whether or not a handler exists;
                // on success it is left in place.
                getServiceShare().removeParam(rsp.getMsgId());
            }
        } catch (Exception e) {
            YLog.e(e);
            // A throw while handling a success is reported as ERRCODE_MSGBODYERR with a null
            // result. On the failure path the server or custom code is kept.
            if (errorCode == ErrorCode.ERRCODE_SUCCESS) {
                errorCode = ErrorCode.ERRCODE_MSGBODYERR;
            }
        }
        // With no registered callback the handler has still run, but nothing is reported.
        if (callBack == null) {
            return;
        }
        UIData data = new UIData(funcIdOf(rsp, handle), errorCode, result);
        // Without a handler the result always goes to the UI thread; a handler whose isPostUI() is
        // false gets it on the thread that delivered the reply.
        if (handle == null || handle.isPostUI()) {
            runOnUIThreadObj(callBack, data);
        } else {
            callBack.notifyCallBack(data);
        }
    }

    public void commonHandle(RspParam rsp) {
        commonHandle(rsp, null);
    }

    public void callbackUI(RspParam rsp) {
        callbackUI(rsp, null, null);
    }

    public void callbackUI(RspParam rsp, Object data) {
        callbackUI(rsp, null, data);
    }

    /**
     * 把应答的错误码和数据交给请求登记的回调；funcId 为空时按 mid/cid 生成
     */
    public void callbackUI(RspParam rsp, Integer funcId, Object data) {
        // Unlike commonHandle, no handler runs, the request's parameter is not removed, and the
        // reply's errcode is passed through unchanged.
        INotifyCallBack callBack = getServiceShare().getCallback(rsp.getMsgId());
        if (callBack == null) {
            return;
        }
        int id = funcId != null ? funcId : UIData.createDefaultFuncId(rsp.getMid(), rsp.getCid());
        runOnUIThreadObj(callBack, new UIData(id, rsp.getErrcode(), data));
    }
}
