/*
 * Defines a one-method callback type plus two adapters that turn a UIData reply into success or
 * error calls, so callers implement only the branch handlers.
 */
package com.dravivan.sdklib.yueyunsdk;

public interface INotifyCallBack<T> {
    /**
     * 回调
     */
    void notifyCallBack(T t);

    /**
     * Discards the reply payload, for callers that only need to know that the request succeeded.
     */
    abstract class CommonCallback extends CommonAbsCallback<Object> {

        public CommonCallback() {
        }

        @Override
        public final void callbackSucc(Object o) {
            callbackSucc();
        }

        /**
         * 执行成功回调
         */
        public abstract void callbackSucc();
    }

    abstract class CommonAbsCallback<T> implements INotifyCallBack<UIData> {

        public CommonAbsCallback() {
        }

        @Override
        public final void notifyCallBack(UIData uiData) {
            // Any nonzero error code goes to callbackErr; only zero reaches the unchecked cast of
            // the data.
            if (!uiData.isRspSuccess()) {
                callbackErr(uiData.getErrorCode());
            } else {
                callbackSucc((T) uiData.getData());
            }
        }

        /**
         * 执行成功回调
         *
         * @param t
         */
        public abstract void callbackSucc(T t);

        /**
         * 执行失败回调
         *
         * @param errCode
         */
        public abstract void callbackErr(int errCode);
    }
}
