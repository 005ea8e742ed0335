/*
 * Forwards module status notices, and the callback for when notifying ends, to the NetSender
 * singleton. It keeps no state of its own beyond its eagerly built instance.
 */
package com.dravivan.sdklib.modulebus.net;

import com.dravivan.sdklib.modulebus.business.NotifyFinishCallBack;
import com.dravivan.sdklib.net.callback.NotifyEndCallback;
import com.dravivan.sdklib.netqueue.NetSender;

/**
 * 向已注册的业务模块发连接/同步状态，由 NetSender 承担
 */
public class BusinessMgmt {

    private static final BusinessMgmt business = new BusinessMgmt();

    private BusinessMgmt() {
    }

    public static BusinessMgmt getBusiness() {
        return business;
    }

    public void notifyBusinessModule(int mid, int status) {
        NetSender.getInstance().notifyModule(mid, status);
    }

    public void setNotifyEndCallBack(final NotifyFinishCallBack callBack) {
        // The caller's callback is wrapped in an anonymous NotifyEndCallback, which is why the
        // parameter is final. A null callBack throws only once onNotifyEnd fires, not at
        // registration.
        NetSender.getInstance().runAfterNotify(new NotifyEndCallback() {
            @Override
            public void onNotifyEnd() {
                callBack.notifyEnd();
            }
        });
    }
}
