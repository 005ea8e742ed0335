package com.dravivan.sdklib.yueyunsdk.component.file.http;

/**
 * HTTP 文件传输结束回调，error 为 0 表示成功
 */
public interface FHttpCallback {

    /**
     * upload tells which direction ended; any nonzero error means failure.
     */
    void callback(boolean upload, String fileId, int error);
}
