/*
 * Adds a cancel notice, keyed by file id, to the end-of-transfer callback of FHttpCallback.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.http;

/**
 * 带取消通知的 HTTP 文件传输回调
 */
public interface FHttpRspCallback extends FHttpCallback {

    void onCancel(String fileId);
}
