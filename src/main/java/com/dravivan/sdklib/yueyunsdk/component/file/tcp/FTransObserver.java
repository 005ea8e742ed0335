/*
 * Reports the events of one TCP transfer: byte counts through onProgress, and an outcome with an
 * error code through the other four methods.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.tcp;

/**
 * TCP 文件传输观察者
 */
public interface FTransObserver {

    void onProgress(FileTransferParam param, long currentSize, long totalSize);

    void onSuccess(FileTransferParam param, int errorCode);

    void onFailure(FileTransferParam param, int errorCode);

    void onCancel(FileTransferParam param, int errorCode);

    void onOtherEvent(FileTransferParam param, int errorCode);
}
