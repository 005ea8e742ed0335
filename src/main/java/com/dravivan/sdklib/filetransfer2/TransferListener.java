/*
 * Callback that receives a transfer's parameters, error code, and current and total sizes with
 * each update.
 */
package com.dravivan.sdklib.filetransfer2;

import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;

/**
 * TransferTaskHandler 把传输事件交给它
 */
public interface TransferListener {

	void onTransferUpdate(FileTransferParam param, int errorCode, long currSize, long totalSize);
}
