/*
 * Runs HTTP downloads and uploads of files keyed by an id and passes their outcome to registered
 * listeners. download and upload check their preconditions under the instance lock, register the
 * caller's listeners and mark the id as in flight. They then start the transfer at once on the
 * main thread, or post it to TransferHandler from any other thread. doDownload and doUpload issue
 * the request through the one AsyncHttpClient and keep its RequestHandle so cancelRequest can stop
 * it. Each finished or cancelled transfer ends in finishCallbacks or cancelCallbacks, which clear
 * the id from the shared maps and notify the listeners.
 */
package com.dravivan.sdklib.component.filehttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.yueyunsdk.common.constant.ErrorCode;
import com.dravivan.sdklib.yueyunsdk.component.file.http.FHttpCallback;
import com.dravivan.sdklib.yueyunsdk.component.file.http.FHttpProgressor;
import com.dravivan.sdklib.yueyunsdk.component.file.http.FHttpRspCallback;
import com.dravivan.sdklib.yueyunsdk.component.file.http.IFileHttpManager;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that runs HTTP file transfers keyed by file id. Several callers waiting on the same id
 * share one request, and all of them are notified when it ends.
 */
public class FileHttpManager implements IFileHttpManager {

    public static final String TAG = FileHttpManager.class.getSimpleName();

    /**
     * Built eagerly when the class loads, which also runs the field initializers below, including
     * the TransferHandler and the HTTP client block.
     */
    private static FileHttpManager instance = new FileHttpManager();

    /**
     * Listeners per id. addCallback keeps each callback object only once per id, and the whole
     * list is removed when the transfer ends.
     */
    private Map<String, List<FHttpCallback>> callbacks = new HashMap<String, List<FHttpCallback>>();

    /**
     * Progress listeners per id. Unlike callbacks they are not deduplicated, so a progressor added
     * twice gets every update twice.
     */
    private Map<String, List<FHttpProgressor>> progressors = new HashMap<String, List<FHttpProgressor>>();

    /**
     * Null until addRequestHandle first runs, which is why cancelRequest and the finish methods
     * check it for null.
     */
    private Map<String, List<RequestHandle>> requestHandles;

    /**
     * Holds ids of both downloads and uploads in flight. An id is removed in finishCallbacks or
     * cancelCallbacks.
     */
    private List<String> downloadingIds = new ArrayList<String>();

    /**
     * Ids that returned 404 or an invalid result. Later non-forced downloads of these ids return
     * at once, with no callback.
     */
    private List<String> failedIds = new ArrayList<String>();

    /**
     * Created on the thread that first loads this class. Requests from other threads are posted
     * through it so that the HTTP call is started on that thread.
     */
    private TransferHandler handler = new TransferHandler();

    public static synchronized FileHttpManager getInstance() {
        return instance;
    }

    private FileHttpManager() {

    }


    private AsyncHttpClient httpClient;


    /**
     * Carries the three transfer arguments inside a Message, because a Message has only one obj
     * slot.
     */
    class TransferTask {
        public String fileId;
        public String url;
        public String filePath;

        public TransferTask(String fileId, String url, String filePath) {
            this.fileId = fileId;
            this.url = url;
            this.filePath = filePath;

        }
    }


    /**
     * Static, so it holds no reference to an outer instance and reaches the manager through
     * getInstance.
     */
    static class TransferHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 101 carries an upload task and 102 a download task. The obj field is
                // always a TransferTask.
                case 101: {
                    TransferTask task = (TransferTask) msg.obj;
                    FileHttpManager.getInstance().doUpload(task.fileId, task.filePath, task.url);
                }
                break;
                // The download case falls through to default, which only breaks, so it ends the
                // same way as the upload case.
                case 102: {
                    TransferTask task = (TransferTask) msg.obj;
                    FileHttpManager.getInstance().doDownload(task.fileId, task.url, task.filePath);
                }
                default:
                    break;
            }
        }
    }

    {
        // One connection at a time, so transfers run one after another. The connect timeout is
        // 5000 ms.
        httpClient = new AsyncHttpClient();
        httpClient.setMaxConnections(1);
        httpClient.setConnectTimeout(5000);
    }

    @Override
    public boolean isDownloading(String fileId) {
        // Not synchronized, unlike download. It also returns true for an id that is uploading,
        // because uploads and downloads share the list.
        return downloadingIds.contains(fileId);
    }

    @Override
    public synchronized void download(String fileId, final String filePath, String url, FHttpProgressor progressor, FHttpCallback callback, boolean force) {
        // With no storage available, nothing happens and no callback is called.
        if(!YFileUtils.isStorageAvailable()){
            return;
        }
        if (failedIds.contains(fileId) && !force) {
            return;
        }
        if (YFileUtils.isFileValid(filePath) && !force) {
            if (callback != null) {
                // Error code 0 with no transfer means the file is already present.
                callback.callback(false, fileId, 0);
            }
            return;
        }
        // The callback is registered before the in-flight check, so a second caller for the same
        // id joins the running request instead of starting another.
        addCallback(fileId, progressor, callback);
        if (downloadingIds.contains(fileId)) {
            return;
        }
        downloadingIds.add(fileId);
        // On the main thread the request is issued directly, still under the instance lock. On any
        // other thread it is queued as message 102 and issued when the handler runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doDownload(fileId, url, filePath);
        } else {
            handler.obtainMessage(102, new TransferTask(fileId, url, filePath)).sendToTarget();
        }
    }

    @Override
    public synchronized void download(String fileId, String filePath, String url, FHttpProgressor progressor, FHttpCallback callback) {
        if(!YFileUtils.isStorageAvailable()){
            return;
        }
        if (failedIds.contains(fileId)) {
            return;
        }
        if (YFileUtils.isFileValid(filePath)) {
            if (callback != null) {
                callback.callback(false, fileId, 0);
            }
            return;
        }
        addCallback(fileId, progressor, callback);
        if (downloadingIds.contains(fileId)) {
            return;
        }
        downloadingIds.add(fileId);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doDownload(fileId, url, filePath);
        } else {
            handler.obtainMessage(102, new TransferTask(fileId, url, filePath)).sendToTarget();
        }
    }


    private void doDownload(final String fileId, String url, final String filePath) {
        // The download goes to filePath plus ".tmp" and is renamed only after it passes the
        // checks, so a partial file never sits at filePath.
        final String tmpPath = filePath + ".tmp";
        final String tmpName = YFileUtils.getFileNameByRoute(tmpPath);
        final String fileName = YFileUtils.getFileNameByRoute(filePath);

        YLog.d(TAG, "download id="+url);
        // addHeader on the shared client applies to every later request too. Calling it again
        // replaces the earlier value.
        httpClient.addHeader("ua", "android");
        // The iid header carries the current user id from ProtocolManager, read when the request
        // is made.
        httpClient.addHeader("iid", String.valueOf(ProtocolManager.getUserId()));
        RequestHandle requestHandle = httpClient.get(url, new FileAsyncHttpResponseHandler(YFileUtils.getFileByRoute(tmpPath)) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                YLog.d(TAG, "onFailure:" + statusCode+" id="+fileId);
                // Only a 404 marks the id as permanently failed. Other errors can be retried.
                if (404 == statusCode) {
                    failedIds.add(getFileId());
                }
                YFileHelper.delFile(getFilePath());
                finishCallbacks(false, getFileId(), ErrorCode.DOWNLOAD_FILE_ERROR);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                String fileId = getFileId();
                boolean forceFail = false;
                // Every header is scanned. Either check below can set forceFail, and a later
                // header never clears it.
                for (int i = 0; i < headers.length; i++) {
                    Header header = headers[i];
                    if ("returnCode".equals(header.getName())) {
                        int code = Integer.parseInt(header.getValue());
                        // A returnCode header of 14 from the server counts as failure even though
                        // the HTTP status was a success.
                        if (code == 14) {
                            YFileHelper.delFile(getFilePath());
                            YFileHelper.delFile(fileName);
                            YLog.d(TAG, "onFailure:" + code+" id="+fileId);
                            forceFail = true;
                        }
                    } else if ("User-Agent".equals(header.getName())) {
                        String url = header.getValue();
                    }
                    if ("Content-Length".equals(header.getName())) {
                        // An empty body fails the download. Content-Length checks are
                        // case-sensitive here, so other header spellings are not caught.
                        if ("0".equals(header.getValue()) || TextUtils.isEmpty(header.getValue())) {
                            YLog.d(TAG, "onFailure: length = 0"+" id="+fileId);
                            forceFail = true;
                        }
                    }
                }
                // A failure here also blocks non-forced retries, unlike an HTTP error other than
                // 404.
                if (forceFail || !YFileUtils.isFileValid(tmpPath)) {
                    failedIds.add(fileId);
                    finishCallbacks(false, fileId, ErrorCode.DOWNLOAD_FILE_NOT_EXIST);
                } else {
                    // Only a valid tmp file with no forced failure is renamed into place, and its
                    // callbacks get code 0.
                    YFileUtils.renameFileByRoute(tmpPath, filePath);
                    finishCallbacks(false, fileId, 0);
                }
            }

            // These helpers return the captured id and tmp name, so the overrides above use the
            // values that doDownload was called with.
            private String getFileId() {
                return fileId;
            }

            private String getFilePath() {
                return tmpName;
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percentage of the total, for example 512 of 2048 bytes gives 25. If totalSize is
                // 0 or unknown, the division gives a non-finite value before the cast.
                publishProgress(getFileId(), (int) (1.0 * bytesWritten / totalSize * 100));
            }

            @Override
            public void onCancel() {
                // A cancel deletes nothing and leaves failedIds alone. It only hands over to
                // cancelCallbacks.
                cancelCallbacks(fileId);
            }
        });
        // Recorded under the id so that cancelRequest can reach this request.
        addRequestHandle(fileId, requestHandle);
    }


    @Override
    public synchronized void upload(String fileId, String filePath, String url, FHttpProgressor progressor, FHttpCallback callback) {
        addCallback(fileId, progressor, callback);
        if (downloadingIds.contains(fileId)) {
            return;
        }
        downloadingIds.add(fileId);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doUpload(fileId, filePath, url);
        } else {
            // Posted as message 101. The handler passes filePath and url to doUpload in that
            // order.
            handler.obtainMessage(101, new TransferTask(fileId, url, filePath)).sendToTarget();
        }
    }

    /**
     * If the file cannot be found, the error is printed and the callbacks finish with the upload
     * failure code.
     */
    private void doUpload(final String tmpFId, String filePath, String url) {
        try {
            RequestParams params = new RequestParams();
            YLog.d(TAG, "doUpload() path:" + filePath);
            // getFileByRoute can throw FileNotFoundException, caught below, before any request is
            // issued.
            params.put("upload_file", YFileUtils.getFileByRoute(filePath));
            YLog.d(TAG, "upload id ="+tmpFId);
            YLog.d(TAG, "file size = "+ YFileHelper.getFileSize(tmpFId));
            RequestHandle handle = httpClient.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    YLog.d("onSuccess() statusCode =" + statusCode + " tmpFId=" + tmpFId);
                    // upload is true in every callback from this method, so listeners can tell an
                    // upload result from a download result.
                    finishCallbacks(true, tmpFId, 0);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    YLog.d("onFailure() statusCode =" + statusCode + " tmpFId=" + tmpFId);
                    finishCallbacks(true, tmpFId, ErrorCode.UPLOAD_FILE_ERROR);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    // Same percentage as in doDownload: 1024 of 4096 bytes gives 25.
                    int i = (int) (1.0 * bytesWritten / totalSize * 100);
                    YLog.d("onProgress(): " + i + " tmpFId=" + tmpFId);
                    super.onProgress(bytesWritten, totalSize);
                    publishProgress(tmpFId, i);
                }

                @Override
                public void onCancel() {
                    YLog.d("onCancel()");
                    cancelCallbacks(tmpFId);
                }
            });
            addRequestHandle(tmpFId, handle);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            finishCallbacks(true, tmpFId, ErrorCode.UPLOAD_FILE_ERROR);
        }

    }

    @Override
    public void addCallback(String fileId, FHttpProgressor progressor, FHttpCallback callback) {
        if (progressor != null) {
            List<FHttpProgressor> progressorList = progressors.get(fileId);
            if (progressorList == null) {
                progressorList = new ArrayList<FHttpProgressor>();
                progressors.put(fileId, progressorList);
            }
            progressorList.add(progressor);
        }
        if (callback != null) {
            List<FHttpCallback> callbackList = callbacks.get(fileId);
            if (callbackList == null) {
                callbackList = new ArrayList<FHttpCallback>();
                callbacks.put(fileId, callbackList);
            }
            if (!callbackList.contains(callback)) {
                callbackList.add(callback);
            }
        }
    }

    @Override
    public void registerObserver(String fileId, FHttpProgressor progressor, FHttpCallback callback) {
        addCallback(fileId, progressor, callback);
    }

    private synchronized void addRequestHandle(String tmpFId, RequestHandle handle) {
        if (requestHandles == null) {
            requestHandles = new HashMap<String, List<RequestHandle>>();
        }
        // A null id is not stored, so such a request cannot be cancelled by id.
        if (tmpFId != null) {
            List<RequestHandle> handleList = requestHandles.get(tmpFId);
            if (handleList == null) {
                handleList = new ArrayList<RequestHandle>();
                requestHandles.put(tmpFId, handleList);
            }
            handleList.add(handle);
        }
    }

    @Override
    public synchronized void cancelRequest(String fileId) {
        // Does nothing for an unknown id, or before any request has been issued.
        if (requestHandles == null || fileId == null) {
            return;
        }
        List<RequestHandle> handleList = requestHandles.get(fileId);
        if (handleList == null) {
            return;
        }
        // Cancelling only asks each request to stop. Callbacks are cleared later, through
        // onCancel.
        for (int i = 0; i < handleList.size(); i++) {
            RequestHandle handle = handleList.get(i);
            if (handle != null) {
                handle.cancel(true);
            }
        }
    }

    private void publishProgress(String tmpFId, int i) {
        // An id with no progress listeners is ignored.
        List<FHttpProgressor> progressorList = progressors.get(tmpFId);
        int size = 0;
        if (progressorList != null) {
            size = progressorList.size();
            for (int j = 0; j < size; j++) {
                FHttpProgressor progressor = progressorList.get(j);
                progressor.publicProgress(tmpFId, i);
            }
        }
    }


    /**
     * Tears down all state for the id before notifying, so a callback can start a new transfer for
     * the same id. Error codes: 0 is success, 10001 is an invalid download, 10002 is upload
     * failure, and 10003 is HTTP download failure.
     */
    private synchronized void finishCallbacks(boolean upload, String tmpFId, int error) {
        progressors.remove(tmpFId);
        downloadingIds.remove(tmpFId);
        if (requestHandles != null) {
            requestHandles.remove(tmpFId);
        }
        // The list is taken out of the map before the loop. A callback that registers again for
        // this id therefore goes into a new list and is not called now.
        List<FHttpCallback> callbackList = callbacks.remove(tmpFId);
        if (callbackList != null) {
            int size = callbackList.size();
            for (int j = 0; j < size; j++) {
                FHttpCallback callback = callbackList.get(j);
                callback.callback(upload, tmpFId, error);
            }
        }
    }

    /**
     * Only FHttpRspCallback listeners hear about a cancel. Progress listeners are left in place,
     * and the in-flight id is cleared.
     */
    private synchronized void cancelCallbacks(String tmpFId) {
        downloadingIds.remove(tmpFId);
        if (requestHandles != null) {
            requestHandles.remove(tmpFId);
        }
        List<FHttpCallback> callbackList = callbacks.remove(tmpFId);
        if (callbackList == null) {
            return;
        }
        int size = callbackList.size();
        for (int j = 0; j < size; j++) {
            FHttpCallback callback = callbackList.get(j);
            // Plain FHttpCallback listeners are dropped without being called.
            if (callback instanceof FHttpRspCallback) {
                ((FHttpRspCallback)callback).onCancel(tmpFId);
            }
        }
    }

}
