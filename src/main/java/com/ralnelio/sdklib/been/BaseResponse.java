/*
 * Generic reply envelope with a status code, a message and a typed data payload; QNAppServer
 * treats a null payload as no token.
 */
package com.ralnelio.sdklib.been;

/**
 * 接口返回: code 为 0 表示成功, data 为数据
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
