/*
 * Maps a request failure to a short Chinese message by checking the exception type in order;
 * anything that matches none of the checks gets the unknown-error text.
 */
package com.ralnelio.sdklib.httputil;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import retrofit2.HttpException;

/**
 * 请求异常转为提示文字
 */
public class RxExceptionUtil {

    public static String exceptionHandler(Throwable e) {
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (e instanceof HttpException) {
            // Adds the HTTP status, so a 500 reply gives "服务器处理请求出错(500)".
            return "服务器处理请求出错(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return "数据解析错误";
        }
        // This line is also reached for null, since instanceof is false for null.
        return "未知错误";
    }
}
