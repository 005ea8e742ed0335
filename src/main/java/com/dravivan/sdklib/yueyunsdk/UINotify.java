/*
 * Forwards each notified value unchanged to the subclass's abstract notify.
 */
package com.dravivan.sdklib.yueyunsdk;

public abstract class UINotify<T> implements INotifyCallBack<T> {

    @Override
    public void notifyCallBack(T t) {
        notify(t);
    }

    public abstract void notify(T t);
}
