/*
 * Hands each notified value unchanged to the abstract callback method.
 */
package com.dravivan.sdklib.yueyunsdk;

public abstract class UICallback<T> implements INotifyCallBack<T> {
    @Override
    public void notifyCallBack(T o) {
        callback(o);
    }

    public abstract void callback(T t);
}
