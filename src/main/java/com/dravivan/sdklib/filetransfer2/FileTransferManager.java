/*
 * Queues file uploads and downloads onto FilePool workers and tracks each task in memory, in
 * TaskDatabase and through per-task observer lists. Callers start work through
 * download/downloadTask or upload/uploadTask. Each path records the task in the database as
 * waiting, registers the observer, binds a TransferTaskHandler and queues it, then keeps the param
 * in downloadTasks (keyed fileId:fileType) or uploadTasks (keyed by taskId). Handlers report back
 * through onTransferUpdate, which routes to progress, success, missing-file or transfer-error
 * handling. The ending cases drop the handler, persist a status, notify and remove observers, then
 * pull the next waiting task of the same direction from memory or the database.
 */
package com.dravivan.sdklib.filetransfer2;

import android.text.TextUtils;

import com.dravivan.sdklib.transfer.model.FileTransferTask;
import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.IFTransManager;
import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.altarel.thread.FilePool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 负责文件的上传和下载
 */
public class FileTransferManager implements TransferListener, IFTransManager {

	public static final String TAG = FileTransferManager.class.getSimpleName();
	private static volatile FileTransferManager instance = null;

	/**
	 * Set only by release(); once true, onTransferUpdate ignores every handler callback that
	 * reaches this instance.
	 */
	private volatile AtomicBoolean isStopped = new AtomicBoolean(false);
	// 按 taskId 保存观察者，一个任务可以有多个观察者
	private volatile Map<String, List<FTransObserver>> observerMap = new ConcurrentHashMap<String, List<FTransObserver>>();
	// 正在上传的任务
	private volatile Map<String, FileTransferParam> uploadTasks = new ConcurrentHashMap<>();
	// 正在下载的任务
	private volatile Map<String, FileTransferParam> downloadTasks = new ConcurrentHashMap<>();
	// 服务器上不存在文件的任务
	private volatile List<String> missingFileIds = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Workers that run queued TransferTaskHandlers; release() nulls both, after which doUploadTcp
	 * and doDownloadTcp return -1 without queueing.
	 */
	private FilePool uploadPool;
	private FilePool downloadPool;

	private TaskDatabase taskDb;

	private FileTransferManager() {
		uploadPool = FilePool.getFilePool();
		downloadPool = FilePool.getFilePool();
		taskDb = TaskDatabase.getInstance();
	}

	/**
	 * Double-checked lazy singleton; release() resets instance to null, so the next call builds a
	 * fresh manager with empty maps and a cleared stop flag.
	 */
	public static FileTransferManager getInstance() {

		if (instance == null) {
			synchronized (FileTransferManager.class) {
				if (instance == null) {
					instance = new FileTransferManager();
				}
			}
		}
		return instance;

	}

	@Override
	public boolean isDownloading(String fileId, int fileType) {
		// Only the in-memory map is consulted, so a task known only to the database counts as not
		// downloading; the key comes from buildTaskKey, e.g. fileId "f1" with type 2 gives "f1:2".
		boolean isConstains = downloadTasks.containsKey(buildTaskKey(fileId, fileType));
		YLog.d("fileId:" + fileId + " fileTpye:" + fileType + " isDownloading:" + isConstains);
		return isConstains;

	}

	@Override
	public boolean isDownloadError(String fileId, int fileType) {

		FileTransferTask task = taskDb.getTask(fileId, fileType);
		if (task == null) {
			return false;
		}

		// 1048688 is the download status handleTransferError and scheduleNextWaitingTask persist
		// on failure, so this reports the last stored outcome, not in-memory state.
		if (task.getTransferStatus() == 1048688) {
			return true;
		}

		return false;
	}

	@Override
	public boolean isUploading(String fileId) {

		// Upload tasks are keyed by taskId, which upload() sets equal to fileId, so no type suffix
		// is added here.
		boolean isConstains = uploadTasks.containsKey(fileId);

		YLog.d("fileId:" + fileId + " isUploading:" + isConstains);
		return isConstains;

	}

	@Override
	public boolean isUploadError(String fileId) {
		FileTransferTask task = taskDb.getUploadTask(fileId);
		if (task == null) {
			return false;
		}

		// 1136 is the upload status written by handleTransferError and by scheduleNextWaitingTask
		// for stale database rows.
		if (task.getTransferStatus() == 1136) {
			return true;
		}
		return false;
	}

	/**
	 * Returns -2 when the protocol layer is not initialised, and that value then becomes the
	 * request sequence returned by startDownload and startUpload.
	 */
	private synchronized short getReqSequence() {
		if (!ProtocolManager.isProtocolInited())
			return -2;

		ProtocolManager pm = ProtocolManager.getInstance();
		return pm.nextSequence();
	}

	/**
	 * Builds a fresh param and hands it to startDownload. Checks run in this order: empty id,
	 * finished file on disk, id recorded as missing (-1008), then an in-memory task with status
	 * 1048624 (the status doDownloadTcp sets once queued). That last case returns -1001 after
	 * attaching the caller's observer, so it still hears that transfer's outcome. A task present
	 * with any other status is restarted with the new param.
	 */
	@Override
	public synchronized int download(String fileId, String fileCategory, int fileType, String filePath, FTransObserver observer) {

		YLog.dCaller("download() fileId:" + fileId + " fileCategory:" + fileCategory + " fileType:" + fileType);
		if (TextUtils.isEmpty(fileId)) {
			return ErrorCode.FILE_ID_IS_NULL;
		}

		// A finished file counts as present and is not downloaded again; a partial .tmp file does
		// not block a new download.
		if (YFileUtils.isFileExist(filePath)) {
			YLog.d(filePath + " is local exist, not need download, return");
			return ErrorCode.FILE_IS_LOCAL_EXIST;
		}

		String taskId = buildTaskKey(fileId, fileType);
		if (missingFileIds.contains(taskId)) {
			YLog.d(taskId + " download file is not exist");
			return -1008;
		}

		if (downloadTasks.containsKey(taskId)) {
			FileTransferParam param = downloadTasks.get(taskId);
			if (!hasObserver(taskId, observer)) {
				addObserver(taskId, observer);
			}
			if (param != null && param.getTransferStatus() == 1048624) {
				YLog.d(taskId + " is already downloading, return");
				return -1001;
			}

		}

		final FileTransferParam param = new FileTransferParam();
		param.setFileId(fileId);
		param.setFileCategory(fileCategory);
		param.setFileType(fileType);
		// Downloads are written to a .tmp sibling that handleSuccess renames, so "/d/a.jpg" is
		// fetched as "/d/a.jpg.tmp" and becomes "/d/a.jpg" on success.
		if (!filePath.endsWith(".tmp")) {
			param.setFilePath(filePath + ".tmp");
		} else {
			param.setFilePath(filePath);
		}

		param.setIid(YueyunClient.getSelfId());
		param.setTaskId(taskId);
		param.setTransferType(3);
		// 1048608 is the waiting status that findNextWaitingDownloadTask looks for.
		param.setTransferStatus(1048608);


		return startDownload(param, observer);
	}

	/**
	 * Works like download() but reuses a caller-built param, as scheduleNextWaitingTask does for
	 * in-memory tasks. Here the running check comes before the missing-file check and does not
	 * attach the observer, while a missing file also reports -1008 to the observer.
	 */
	public synchronized int downloadTask(final FileTransferParam param, FTransObserver observer) {

		YLog.dCaller("download() fileId:" + param.getFileId() + " fileCategory:" + param.getFileCategory() +
				" fileType:" + param.getFileType());

		if (TextUtils.isEmpty(param.getFileId())) {
			return ErrorCode.FILE_ID_IS_NULL;
		}

		if (YFileUtils.isFileExist(param.getFilePath())) {
			YLog.d(param.getFileId() + " is local exist, not need download, return");
			return ErrorCode.FILE_IS_LOCAL_EXIST;
		}


		String taskId = buildTaskKey(param.getFileId(), param.getFileType());


		if (downloadTasks.containsKey(taskId)) {
			final FileTransferParam tempParam = downloadTasks.get(taskId);
			if (tempParam != null && tempParam.getTransferStatus() == 1048624) {
				YLog.d(taskId + " is already downloading, return");
				return -1001;
			}

		}

		if (missingFileIds.contains(taskId)) {
			YLog.d(taskId + " download file is not exist");
			if (observer != null)
				observer.onFailure(param, -1008);
			return -1008;
		}

		if (!param.getFilePath().endsWith(".tmp")) {
			param.setFilePath(param.getFilePath() + ".tmp");
		} else {
			param.setFilePath(param.getFilePath());
		}

		param.setIid(YueyunClient.getSelfId());
		param.setTaskId(taskId);
		param.setTransferType(3);
		param.setTransferStatus(1048608);

		return startDownload(param, observer);
	}

	/**
	 * 开始下载
	 */
	private int startDownload(FileTransferParam param, FTransObserver observer) {

		if (!YFileUtils.isStorageAvailable()) {
			YLog.d(TAG, "storage is not available");
			if (observer != null) {
				observer.onFailure(param, -1002);
			}
		}
		// Network strength listening starts with each transfer and stops in
		// scheduleNextWaitingTask once neither memory nor the database holds another task.
		ZNetWork.getInstance().registStrengthListener();
		param.setReqSequence(getReqSequence());
		// The database row decides insert versus status update, and an existing row also carries
		// its thumb-rename flag into the new param.
		FileTransferTask task = taskDb.getTask(param.getFileId(), param.getFileType());
		if (task == null) {
			YLog.d("download task is null, insert One, taskId:" + param.getTaskId());
			param.setTransferType(3);
			param.setTransferStatus(1048608);
			taskDb.insertTask(param);
		} else {

			// 如果downloadTask存在的话就只更新状态
			YLog.d("task is not null, update Status to waiting, taskId:" + param.getTaskId());
			if (task.getTransferStatus() != 1048608) {

				task.setTransferStatus(1048608);

				param.setTransferStatus(1048608);
				// 只更新状态
				taskDb.updateDownloadTask(param);
			}
			param.setIsNeedThumbRename(task.isDownloadThumbReturnSrc());
		}

		// The observer is attached before queueing, so callbacks that follow once the handler is
		// queued find it registered.
		addObserver(param.getTaskId(), observer);

		doDownloadTcp(param);

		// Returns the request sequence, not the queueing result of doDownloadTcp.
		return param.getReqSequence();
	}

	/**
	 * Points the param at the configured file server, binds it to the task's handler and queues
	 * the handler. A queue result of 0 marks the task 1048624 in the database. Any other result
	 * leaves it waiting (1048608) in downloadTasks, so findNextWaitingDownloadTask can pick it up
	 * after another transfer ends. An invalid path returns -1008 before anything is queued or
	 * stored in downloadTasks.
	 */
	private int doDownloadTcp(final FileTransferParam param) {

		param.setRemoteIp(YueyunConfigs.FILE_SERVER_IP);
		// Integer.parseInt throws NumberFormatException if the configured port string is not
		// numeric.
		param.setPort(Integer.parseInt(YueyunConfigs.FILE_TCP_UP_DOWN_PORT));

		final TransferTaskHandler handler = TaskHandlerPool.getHandler(param.getTaskId());
		handler.bindParam(param);
		handler.setListener(this);

		YLog.d(TAG, "doDownloadTcp() " + param.toString());

		if (!YFileUtils.isValidPath(param.getFilePath())) {
			YLog.e("doDownloadTcp filePath is invalid:" + param.getFilePath());
			return -1008;
		}

		if (downloadPool == null) {
			return -1;
		}
		int addToQueueRet = downloadPool.addData(handler);

		if (addToQueueRet == 0) {
			param.setTransferStatus(1048624);
			taskDb.updateDownloadTask(param);
		}

		param.setAddToTaskQueueRet(addToQueueRet);

		// An existing entry is kept, so after a restart the map may still hold the earlier param
		// object rather than this one.
		if (!downloadTasks.containsKey(param.getTaskId())) {
			downloadTasks.put(param.getTaskId(), param);
		}
		YLog.d(TAG, "doDownloadTcp ret = " + addToQueueRet + " taskId:" + param.getTaskId());
		return addToQueueRet;
	}

	/**
	 * Entry point for a prepared param; unlike upload() it is not synchronized and applies no
	 * fileType mapping.
	 */
	public int uploadTask(FileTransferParam param, FTransObserver observer) {
		return startUpload(param, observer);
	}

	/**
	 * Builds an upload param whose taskId is the fileId, sending fileType 1 as 8.
	 */
	@Override
	public synchronized int upload(String fileId, String fileCategory, int fileType, String filePath, FTransObserver observer) {

		YLog.d("initFileId:" + fileId + " fileCategory:" + fileCategory + " fileType:" + fileType);
		FileTransferParam param = new FileTransferParam();
		param.setFileId(fileId);
		param.setFileCategory(fileCategory);
		if (fileType == 1) {
			param.setFileType(8);
		} else {
			param.setFileType(fileType);
		}

		param.setFilePath(filePath);
		param.setIid(YueyunClient.getSelfId());
		param.setTaskId(fileId);

		return startUpload(param, observer);
	}

	/**
	 * A second start is rejected only while the in-memory task holds 1072. That -1001 reaches only
	 * observers already registered for the task, because the new observer is added later. The
	 * database row then picks the transfer type, and the status is reset to 1056, which
	 * findNextWaitingUploadTask looks for.
	 */
	private int startUpload(FileTransferParam param, FTransObserver observer) {

		String fileId = param.getFileId();
		if (uploadTasks.containsKey(param.getTaskId())) {
			// 1072 is the upload running status.
			FileTransferParam temp = uploadTasks.get(param.getTaskId());
			if (temp != null && temp.getTransferStatus() == 1072) {
				YLog.d(param.getFileId() + " is in uploading, return");
				notifyOtherEvent(param, -1001);
				return -1001;
			}
		}

		ZNetWork.getInstance().registStrengthListener();

		param.setReqSequence(getReqSequence());

		FileTransferTask task = taskDb.getUploadTask(param.getFileId());
		if (task == null) {
			YLog.d("upload task is null, insert One, taskId:" + param.getTaskId());
			param.setTransferType(1);
			param.setTransferStatus(1056);
			taskDb.insertTask(param);
		} else {

			if (TextUtils.isEmpty(task.getRealUploadfileId())) {
				param.setTransferType(1);
			} else {
				// Resuming with the server-assigned id changes fileId but leaves taskId as the
				// original id, so map and observer keys stay the same.
				param.setFileId(task.getRealUploadfileId());
				param.setTransferType(2);
			}

			if (task.getTransferType() != param.getTransferType()) {
				taskDb.updateTransferType(param);
			}

			if (task.getTransferStatus() != 1056) {
				param.setTransferStatus(1056);
				taskDb.updateUploadTask(param);
			}
		}

		addObserver(param.getTaskId(), observer);

		doUploadTcp(param);

		return param.getReqSequence();
	}

	/**
	 * Mirrors doDownloadTcp, except that it first sends observers a progress of 0 of 1 and does no
	 * path validation. It marks 1072 in the database when addData returns 0 and records the param
	 * in uploadTasks only if the taskId is absent.
	 */
	private int doUploadTcp(FileTransferParam param) {

		String taskId = param.getTaskId();

		final TransferTaskHandler handler = TaskHandlerPool.getHandler(taskId);

		param.setRemoteIp(YueyunConfigs.FILE_SERVER_IP);
		param.setPort(Integer.parseInt(YueyunConfigs.FILE_TCP_UP_DOWN_PORT));

		handler.bindParam(param);
		handler.setListener(this);


		// 先通知进度 0
		notifyProgress(param, 0, 1);

		if (uploadPool == null) {
			return -1;
		}

		YLog.d(TAG, "doUploadTcp() " + param.toString() + ",taskId:" + taskId);
		int addToQueueRet = uploadPool.addData(handler);

		if (addToQueueRet == 0) {
			param.setTransferStatus(1072);
			taskDb.updateUploadTask(param);
		}

		param.setAddToTaskQueueRet(addToQueueRet);

		if (!uploadTasks.containsKey(taskId)) {
			uploadTasks.put(taskId, param);
		}
		YLog.d(TAG, "doUploadTcp ret = " + addToQueueRet);
		return addToQueueRet;
	}

	/**
	 * Lists are created per taskId on first use and skip duplicates, so the calls from both
	 * download() and startDownload add an observer once.
	 */
	private void addObserver(String taskId, FTransObserver observer) {
		if (observer == null || TextUtils.isEmpty(taskId)) {
			return;
		}

		List<FTransObserver> observerList = observerMap.get(taskId);
		if (observerList == null) {
			observerList = new ArrayList<>();
			observerMap.put(taskId, observerList);

		}
		if (!observerList.contains(observer)) {
			observerList.add(observer);
			YLog.d("add taskId:" + taskId);
		}
	}

	private boolean hasObserver(String taskId, FTransObserver observer) {
		if (observer == null || TextUtils.isEmpty(taskId)) {
			return false;
		}

		boolean hasObserver = false;
		List<FTransObserver> observerList = observerMap.get(taskId);
		if (observerList != null && observerList.contains(observer)) {
			hasObserver = true;
		}
		return hasObserver;

	}

	/**
	 * 通知外部其他事件
	 *
	 * @param param
	 * @param errorCode
	 */
	private void notifyOtherEvent(FileTransferParam param, int errorCode) {
		// Event that does not end the task, so observers stay registered for later callbacks.
		String taskId = param.getTaskId();
		List<FTransObserver> tempList = observerMap.get(taskId);
		if (tempList == null || tempList.isEmpty()) {
			YLog.e("oberverList is empty");
		}

		if (tempList != null) {
			for (int i = 0; i < tempList.size(); i++) {
				FTransObserver observer = tempList.get(i);
				observer.onOtherEvent(param, errorCode);
			}
		}
	}

	private void notifyProgress(FileTransferParam param, long n, long m) {
		String taskId = param.getTaskId();
		List<FTransObserver> tempList = observerMap.get(taskId);
		if (tempList == null || tempList.isEmpty()) {
			YLog.e("oberverList is empty, taskId:" + taskId);
		}

		if (tempList != null) {
			for (int i = 0; i < tempList.size(); i++) {
				FTransObserver observer = tempList.get(i);
				observer.onProgress(param, n, m);
			}
		}
	}

	/**
	 * Removing the list before notifying makes failure a one-shot event; observers must register
	 * again through a new start to hear about a retry.
	 */
	private void notifyError(FileTransferParam param, int errorCode) {

		YLog.d("notifyError taskId:" + param.getTaskId());
		String taskId = param.getTaskId();
		// 通知后移除观察者
		List<FTransObserver> tempList = observerMap.remove(taskId);
		if (tempList == null || tempList.isEmpty()) {
			YLog.e("oberverList is empty, fileId:" + taskId);
			return;
		}

		for (int i = 0; i < tempList.size(); i++) {
			FTransObserver observer = tempList.get(i);
			observer.onFailure(param, errorCode);
		}
	}

	/**
	 * Like notifyError, removes the task's observers before calling onSuccess; with none
	 * registered it only logs the remaining keys.
	 */
	private void notifySuccess(FileTransferParam param, int errorCode) {

		YLog.d("notifySuccess taskId:" + param.getTaskId());
		String taskId = param.getTaskId();
		List<FTransObserver> tempList = observerMap.remove(taskId);

		if (tempList == null || tempList.isEmpty()) {
			YLog.e("oberverList is empty, taskId:" + taskId);
			Iterator<String> iter = observerMap.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				YLog.d("key: " + key);
			}
		}
		if (tempList != null) {
			for (int i = 0; i < tempList.size(); i++) {
				FTransObserver observer = tempList.get(i);
				observer.onSuccess(param, errorCode);
			}
		}
	}

	/**
	 * 上传下载任务 正在继续 更新progress，更新状态
	 *
	 * @param param
	 * @param errorCode
	 * @param currSize
	 * @param totalSize
	 */
	@Override
	public void onTransferUpdate(FileTransferParam param, int errorCode, long currSize, long totalSize) {

		// isStopped is set to true by release(), after which updates are ignored.
		if (isStopped.get())
			return;
		// A new server file id and a source-picture notice update state without ending the task,
		// and progress only notifies. -1008, -1000/-1006 and 0 end the task and then schedule the
		// next one in the same direction. Any other code is ignored here.
		if (errorCode == ErrorCode.GET_FILE_ID_SUCCESS) {
			onRealFileIdAssigned(param, errorCode);
		} else if (errorCode == ErrorCode.DOWNLOAD_SRC_PIC) {
			handleThumbRename(param);
		} else if (errorCode == ErrorCode.FILE_TRANSMITTING) {
			// totalSize arrives as at least 1 from TransferTaskHandler; e.g. 512 of 2048 bytes
			// gives 100*512/2048 = 25, with the multiplication first so integer division keeps the
			// percentage.
			long rate = (100 * currSize / totalSize);
			YLog.d("setProgress " + currSize + " " + totalSize + " " + rate);
			param.setProgress((int) rate);
			notifyProgress(param, currSize, totalSize);
		} else if (errorCode == -1008) {
			// 文件不存在：移除任务并记录到 missingFileIds，下次不再下载
			handleError(param, errorCode);
			scheduleNextTasks(isUploadType(param.getTransferType()));
		} else if (errorCode == -1000 || errorCode == -1006) {// 传输中 socket 出错或断开
			handleTransferError(param, errorCode);
			scheduleNextTasks(isUploadType(param.getTransferType()));


		} else if (errorCode == 0) {
			handleSuccess(param, errorCode);
			scheduleNextTasks(isUploadType(param.getTransferType()));
		}

	}

	/**
	 * 缩略图需要改名
	 *
	 * @param param
	 */
	private void handleThumbRename(FileTransferParam param) {

		// Flags the running task and the param for a thumb rename, and drops the in-memory task
		// keyed fileId:1 together with its observers.
		YLog.d("oldTaskId:" + param.getTaskId());
		if (downloadTasks.get(param.getTaskId()) == null) {
			YLog.e("\u627e\u4e0d\u5230\u8be5\u4efb\u52a1 " + param.getTaskId());
		} else {
			downloadTasks.get(param.getTaskId()).setIsNeedThumbRename(true);
		}

		param.setIsNeedThumbRename(true);
		// 取出原始图片的任务 id，文件类型为 1
		String srcPicTaskId = buildTaskKey(param.getFileId(), 1);

		if (downloadTasks.containsKey(srcPicTaskId)) {
			YLog.e("remove task srcPicTaskId:" + srcPicTaskId);
			downloadTasks.remove(srcPicTaskId);
			observerMap.remove(srcPicTaskId);// 也要移除观察者
		}
		taskDb.updateThumbRename(param);


	}

	/**
	 * Runs before the next task is scheduled. Uploads persist 1088, notify, then leave the map.
	 * Downloads persist 1048640 and rename the .tmp file before notifying, so observers see the
	 * final path in param; the map entry is removed last.
	 */
	private void handleSuccess(FileTransferParam param, int errorCode) {
		TaskHandlerPool.removeHandler(param.getTaskId());
		if (isUploadType(param.getTransferType())) {
			YLog.d("handleSuccess remove uploadTask: " + param.getFileId());
			param.setTransferStatus(1088);
			taskDb.updateUploadTask(param);
			notifySuccess(param, errorCode);
			uploadTasks.remove(param.getTaskId());
		} else {
			YLog.d("handleSuccess remove downloadTask: " + param.getTaskId());
			param.setTransferStatus(1048640);
			taskDb.updateDownloadTask(param);
			// 下载完成后去掉 .tmp 后缀
			String tmpFilePath = param.getFilePath();// 此路径带 .tmp 后缀
			YLog.d("tmpFilePath:" + tmpFilePath);

			if (!tmpFilePath.endsWith(".tmp")) {
				YLog.e("download file not endwith .tmp " + param.toString());
			} else {
				// lastIndexOf trims only the last ".tmp", e.g. "x.tmp.tmp" becomes "x.tmp".
				String targetFilePath = tmpFilePath.substring(0, tmpFilePath.lastIndexOf(".tmp"));
				param.setFilePath(targetFilePath);
				YFileUtils.renameFileByRoute(tmpFilePath, targetFilePath);
			}

			if (param.isDownloadThumbReturnSrc()) {

				// When the download returns the source picture, a thumbnail is generated from the
				// final file if none exists yet for this fileId.
				if (!YFileHelper.isThumbExist(param.getFileId())) {
					BitmapUtils.generateThumbByPath(param.getFilePath());
				}
				notifySuccess(param, errorCode);

			} else {
				notifySuccess(param, errorCode);
			}

			downloadTasks.remove(param.getTaskId());
		}
	}

	/**
	 * 1、从任务表中移除
	 * 2、删除数据库的task
	 * 3、添加到 missingFileIds
	 * 4、通知外部
	 *
	 * @param param
	 * @param errorCode
	 */
	private void handleError(FileTransferParam param, int errorCode) {
		TaskHandlerPool.removeHandler(param.getTaskId());

		// Once listed, download() and downloadTask() return -1008 for this taskId until release()
		// clears the list.
		missingFileIds.add(param.getTaskId());

		if (isUploadType(param.getTransferType())) {
			uploadTasks.remove(param.getTaskId());
			// Uploads are deleted by taskId, downloads by fileId and file type.
			taskDb.deleteTask(param.getTaskId());
		} else {
			downloadTasks.remove(param.getTaskId());
			taskDb.deleteTaskByFileId(param.getFileId(), param.getFileType());
		}
		notifyError(param, errorCode);
	}

	private void onRealFileIdAssigned(final FileTransferParam param, int errorCode) {
		// The database write runs on a pool thread, so observers may receive the event before the
		// real id is persisted.
		ThreadPoolManager.getIns().executeInFixedPool(new Runnable() {
			@Override
			public void run() {
				taskDb.updateRealUploadFileId(param);
			}
		});


		notifyOtherEvent(param, errorCode);
	}

	/**
	 * Unlike handleError, the database row is kept with an error status (1136 upload, 1048688
	 * download), which isUploadError and isDownloadError report.
	 */
	private void handleTransferError(FileTransferParam param, int errorCode) {
		TaskHandlerPool.removeHandler(param.getTaskId());
		if (isUploadType(param.getTransferType())) {
			uploadTasks.remove(param.getTaskId());
			param.setTransferStatus(1136);
			taskDb.updateUploadTask(param);
		} else {
			downloadTasks.remove(param.getTaskId());
			param.setTransferStatus(1048688);
			taskDb.updateDownloadTask(param);
		}

		notifyError(param, errorCode);

	}

	/**
	 * @param isUpload 是否为上传任务
	 */
	private void scheduleNextTasks(boolean isUpload) {
		// 取出的任务状态无效时，继续取下一个任务
		while (scheduleNextWaitingTask(isUpload) == -1007) {
		}
	}

	/**
	 * Prefers a waiting task in memory and falls back to TaskDatabase.getNextTask. A database task
	 * with no in-memory counterpart is marked failed and -1007 is returned, so scheduleNextTasks
	 * tries again. -1005 means nothing is left. Otherwise the task restarts through the public
	 * entry points with no observer, and any return other than -1007 ends the loop.
	 */
	private int scheduleNextWaitingTask(boolean isUpload) {
		// map中如果找不到task，就找数据库中找
		YLog.d(TAG, "scheduleNextWatingTask()");
		FileTransferTask task = null;
		if (isUpload) {

			task = findNextWaitingUploadTask();
		} else {
			task = findNextWaitingDownloadTask();
		}

		if (task == null) {

			YLog.d("memery find next waiting task is null");
			task = taskDb.getNextTask(isUpload);
			if (task == null) {
				ZNetWork.getInstance().unRegistStrengthListener();
				YLog.d("no more task");
				return -1005;
			}

			if (isUpload) {
				YLog.d("isUploadTask:true");
				if (!isUploading(task.getFileId())) {
					task.setTransferStatus(1136);
					taskDb.updateUploadTask(task);
					return -1007;
				}
			} else {
				YLog.d("isUploadTask:false");
				if (!isDownloading(task.getFileId(), task.getFileType())) {
					task.setTransferStatus(1048688);
					taskDb.updateDownloadTask(task);
					return -1007;
				}
			}
		}

		if (isUpload) {
			// In-memory tasks are FileTransferParam objects and are reused, while database rows
			// are rebuilt from their fields.
			if (task instanceof FileTransferParam) {
				return uploadTask((FileTransferParam) task, null);
			} else {
				return upload(
						task.getFileId(),
						task.getFileCategory(),
						task.getFileType(),
						task.getFilePath(),
						null);
			}

		} else {

			if (task instanceof FileTransferParam) {
				return downloadTask((FileTransferParam) task, null);
			} else {
				return download(task.getFileId(),
						task.getFileCategory(),
						task.getFileType(),
						task.getFilePath(),
						null);
			}
		}

	}

	/**
	 * Returns the first entry in waiting status (1048608); ConcurrentHashMap iteration follows no
	 * particular order.
	 */
	private FileTransferParam findNextWaitingDownloadTask() {
		YLog.d("findNextWaitingDownloadTask");
		for (Map.Entry<String, FileTransferParam> entry : downloadTasks.entrySet()) {
			YLog.d(entry.getValue().toString());
			if (entry.getValue().getTransferStatus() == 1048608) {
				return entry.getValue();
			}
		}
		return null;
	}

	private FileTransferParam findNextWaitingUploadTask() {
		YLog.d("findNextWaitingUploadTask");
		for (Map.Entry<String, FileTransferParam> entry : uploadTasks.entrySet()) {
			YLog.d(entry.getValue().toString());
			if (entry.getValue().getTransferStatus() == 1056) {
				return entry.getValue();
			}
		}
		return null;
	}

	@Override
	@Deprecated
	public void delelteOneSuccessTask(String filePath) {
		TaskRecordManager.getInstance().deleteSuccessTask(filePath);
	}

	@Override
	public void delelteTasksByFileCategory(String fileCategroy) {
		taskDb.deleteTasksByFileCategory(fileCategroy);
	}

	@Override
	public int getProgress(String fileId, int fileType) {
		// Upload keys are plain fileIds and download keys are fileId:fileType; 101 signals that
		// neither map holds the task.
		if (uploadTasks.containsKey(fileId)) {
			return uploadTasks.get(fileId).getProgress();
		}
		String taskId = buildTaskKey(fileId, fileType);
		if (downloadTasks.containsKey(taskId)) {
			return downloadTasks.get(taskId).getProgress();
		}
		return 101;
	}

	/**
	 * Composite download key, e.g. fileId "a1" with type 8 gives "a1:8".
	 */
	public String buildTaskKey(String fileId, int fileType) {
		StringBuilder sb = new StringBuilder();
		sb.append(fileId).append(":").append(fileType);
		return sb.toString();
	}

	/**
	 * 清空内存中的任务并释放单例
	 */
	public void release() {


		// Transfer updates are cut off after a release.
		isStopped.set(true);
		// Handlers already queued keep this instance as their listener, and the stop flag turns
		// their later callbacks into no-ops.
		uploadTasks.clear();
		downloadTasks.clear();
		observerMap.clear();

		missingFileIds.clear();
		uploadPool = null;
		downloadPool = null;

		instance = null;
	}

	/**
	 * Types 1 and 2 are uploads (first attempt, and resume with a server-assigned id, as set in
	 * startUpload); downloads use 3.
	 */
	private static boolean isUploadType(int type) {
		return type == 1 || type == 2;
	}

}
