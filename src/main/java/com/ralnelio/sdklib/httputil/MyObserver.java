package com.ralnelio.sdklib.httputil;

import android.content.Context;

/**
 * 请求回调: 持有发起请求的 Context, 结果交给 BaseObserver 的 onSuccess / onDateEmpty / onFailure
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    protected Context mContext;

    public MyObserver(Context context) {
        this.mContext = context;
    }
}
