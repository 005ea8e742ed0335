/*
 * Turns RxJava BaseResponse emissions into three callbacks, chosen by response code and whether
 * data is present; stream errors also go to onFailure.
 */
package com.ralnelio.sdklib.httputil;

import com.ralnelio.sdklib.been.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }


    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        // Code 0 marks success; any other code goes to onFailure with a null throwable and the
        // response's own code and message.
        if(tBaseResponse.getCode() == 0) {
            if(tBaseResponse.getData() != null) {
                onSuccess(tBaseResponse.getData());
            } else {
                onDateEmpty();
            }
        } else {
            onFailure(null, tBaseResponse.getCode(), tBaseResponse.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors carry no response code, so every one is reported with 404.
        onFailure(e, 404, RxExceptionUtil.exceptionHandler(e));
    }

    @Override
    public void onComplete() {

    }


    public abstract void onDateEmpty();

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable e, int errorCode, String msg);



}
