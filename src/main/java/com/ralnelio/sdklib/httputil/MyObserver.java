package com.ralnelio.sdklib.httputil;

import android.content.Context;

/**
 * 请求回调: 结果交给 BaseObserver 的 onSuccess / onDateEmpty / onFailure
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    /**
     * Subclasses supply onSuccess, onDateEmpty and onFailure. This class adds no behaviour of its
     * own.
     */
    public MyObserver(Context context) {
    }
}
