/*
 * Adapts the TCP transfer engine's ProcessHandler callbacks to TransferListener codes for one
 * bound FileTransferParam. bindParam copies connection and file fields into the base handler.
 * notify() maps each raw status to a listener code on a lazily created single-thread executor, so
 * one handler's updates reach the listener in arrival order and off the caller's thread.
 */
package com.dravivan.sdklib.filetransfer2;

import android.os.SystemClock;

import com.dravivan.sdklib.prefs.ProtocolPrefs;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.altarel.tcpserver.info.ProcessHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TransferTaskHandler extends ProcessHandler {


	private FileTransferParam param;
	private TransferListener listener;
	private ExecutorService executor;
	/**
	 * Uptime of the last forwarded progress callback, used to allow at most one progress update
	 * per 800 ms.
	 */
	private long lastProgressTime;

	public TransferTaskHandler() {
	}


	/**
	 * Copies the param into the base handler's fields; the base file type comes from
	 * getFilePurpose rather than getFileType.
	 */
	public void bindParam(FileTransferParam param) {
		this.param = param;
		setRemoteIp(this.param.getRemoteIp());
		setPort(this.param.getPort());
		setIid(this.param.getIid());
		setFileId(this.param.getFileId());
		setFilePath(this.param.getFilePath());
		setFileType(this.param.getFilePurpose());
		setUpLoadType(this.param.getTransferType());
	}


	public void setListener(TransferListener listener) {
		this.listener = listener;
	}

	@Override
	public void notify(final int errorCode, final int currentSize, final int totalSize) {

		// Created on the first notify and reused for every later event of this handler.
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable rb) {
					return new Thread(rb, "FTransTaskHandler_sigleThreadPool" + rb.hashCode());
				}
			});
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {

				if (errorCode != 0x02) {

					YLog.d("==> errorCode:" + errorCode
							+ " currentSize:" + currentSize
							+ " totalSize:" + totalSize
							+ "\n" + param.toString(), true);
				}

				// totalSize 为 0 时按 1 处理，避免计算进度时除零
				int oldTotalSize = totalSize == 0 ? 1 : totalSize;

				// Transfer type 3 is download; types 1 and 2 count as upload.
				boolean isUpload = getUpLoadType() != 3;

				// Codes 16, 17, 19 and any unlisted code become -1000, 18 becomes -1006, 20
				// becomes -1008 and 15 becomes success (0); code 0 is ignored.
				switch (errorCode) {
					case 16:
						YLog.e("ERR_INIT_FAILD " + param.toString());
						listener.onTransferUpdate(param, -1000, currentSize, oldTotalSize);
						break;
					case 20:
						YLog.e("ERR_FILE_NOT " + param.toString());
						listener.onTransferUpdate(param, -1008, currentSize, oldTotalSize);
						break;
					case 15:
						listener.onTransferUpdate(param, 0, currentSize, oldTotalSize);
						break;
					case 2: // 进度更新，间隔超过 800ms 才回调
						long time = SystemClock.uptimeMillis();
						// lastProgressTime starts at 0, so the first progress event is forwarded;
						// e.g. events at 1000, 1500 and 1900 ms forward only 1000 and 1900.
						if (time - lastProgressTime > 800) {
							YLog.d("==> errorCode:" + errorCode
									+ " currentSize:" + currentSize
									+ " totalSize:" + totalSize
									+ "\n" + param.toString(), true);
							listener.onTransferUpdate(param, ErrorCode.FILE_TRANSMITTING, currentSize, oldTotalSize);
							lastProgressTime = time;
						}
						break;
					case 18:
						YLog.e("ERR_CLOSE_FAILD " + param.toString());
						listener.onTransferUpdate(param, -1006, currentSize, oldTotalSize);
						break;
					case 17: // TCP连接失败
						YLog.e("ERR_CONN_FAILD " + param.toString());
						listener.onTransferUpdate(param, -1000, currentSize, oldTotalSize);
						break;
					case 19:
						YLog.e("ERR_SEND_TIME " + param.toString());
						listener.onTransferUpdate(param, -1000, currentSize, oldTotalSize);
						break;
					case 0:

						break;
					case 1: // 服务器分配了新的文件 id
						if (isUpload) {
							String realFileId = getFileId();
							// Only a changed id is forwarded, so repeated reports of the same
							// server id produce a single GET_FILE_ID_SUCCESS.
							if (!realFileId.equals(param.getRealUploadfileId())) {
								YLog.d("notify setRealUploadfileId:" + getFileId() + " initFileId:" + param.getFileId(), true);
								param.setRealUploadfileId(realFileId);
								listener.onTransferUpdate(param, ErrorCode.GET_FILE_ID_SUCCESS, currentSize, oldTotalSize);
							}
						}
						break;

					case 3:
						listener.onTransferUpdate(param, ErrorCode.DOWNLOAD_SRC_PIC, currentSize, oldTotalSize);
						break;
					default:
						YLog.e("ERR_FILE_OTH " + param.toString());
						listener.onTransferUpdate(param, -1000, currentSize, oldTotalSize);
						break;
				}
			}
		});
	}


	@Override
	public int getNetwork() {
		int net = ZNetWork.getInstance().getTcpStatus();

		YLog.d(" netTypeWithLevel:" + net, true);
		return net;
	}

	@Override
	public byte[] getPubKey() {
		byte[] pubKey = ProtocolPrefs.getUserKey();
		YLog.d("getPubKey():" + new String(pubKey), true);
		return pubKey;
	}
}
