/*
 * Uploads a list of files to Qiniu storage one at a time, fetching an upload token through
 * RequestUtils before each file. uploadFiles registers the list under a task id built by joining
 * the file ids. It keeps each FileParam by file id in uploadMap and the caller's callback in
 * callbacks, then starts the first file. The shared mUpCompletionHandler learns which file
 * finished through uploadFileIDing, marks it done, and starts the next unfinished file, or reports
 * success once none is left. A failed token request or upload clears the task and reports failure.
 */
package com.ralnelio.baselib.util;

import android.text.TextUtils;

import com.ralnelio.sdklib.httputil.MyObserver;
import com.ralnelio.sdklib.httputil.QiNiuBeen;
import com.ralnelio.sdklib.httputil.RequestUtils;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 七牛上传工具类
 */

public class QiNiuUploadUtil {

    private static final String TAG = QiNiuUploadUtil.class.getSimpleName();

    private volatile static QiNiuUploadUtil instance;

    private static UploadManager mUploadManager;

    // 记录fileId和FileParam的对应关系
    private Map<String,FileParam> uploadMap = new HashMap<>();
    // 记录任务信息
    private Map<String, List<FileParam>> taskMap = new HashMap<>();

    private Map<String,TaskCallback> callbacks = new HashMap<>();

    private QiNiuUploadUtil(){}

    /**
     * Matches by substring, so task 123, built from file ids 12 and 3, is found for 12, 3 or 23;
     * with several matches the HashMap's iteration order decides.
     */
    private String getTaskId(String fileId){
        Set<String> keys = taskMap.keySet();
        for (String taskId : keys) {
            if (taskId.contains(fileId)){
                return taskId;
            }
        }
       return null;
    }

    /**
     * Records the file id of this upload before the shared completion handler runs.
     */
    private UpCompletionHandler completionFor(final String fileId){
        return new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject res) {
                uploadFileIDing = fileId;
                mUpCompletionHandler.complete(key, info, res);
            }
        };
    }

    /**
     * Drops the task's list and each of its file ids from uploadMap, then calls the callback with
     * false. Removing the callback first means a task reports at most once, and an unknown or null
     * id does nothing.
     */
    private void failTask(String task_id){
        List<FileParam> fileParams = taskMap.remove(task_id);
        if (fileParams != null){
            for (FileParam fileParam : fileParams) {
                uploadMap.remove(fileParam.getFileId());
            }
        }
        TaskCallback callback = callbacks.remove(task_id);
        if (callback != null){
            callback.callback(task_id,false);
        }
    }

    /**
     * One field serves all tasks, so it names the file of whichever completion or progress event
     * last set it.
     */
    private String uploadFileIDing;

    /**
     * Status UPLOAD_OK marks a finished upload; the first entry not at UPLOAD_OK is uploaded next.
     */
    private FileParam getNextTask(List<FileParam> fileParams){
        // A null or empty list gives null, which the completion handler treats as a finished task.
        if (fileParams != null && !fileParams.isEmpty()){
            for (FileParam fileParam : fileParams) {
                // 17: 上传成功
                if (fileParam.getUpStatus()!= FileParam.UPLOAD_OK){
                    return fileParam;
                }
            }
        }
        return null;
    }

    public static QiNiuUploadUtil getInstance(){
        if (instance == null){
            synchronized (QiNiuUploadUtil.class){
                if (instance == null){
                    // the system property "qiniu.up_host" (host:port) points uploads elsewhere (e.g. a server on loopback)
                    String upHost = System.getProperty("qiniu.up_host");
                    // When the system property qiniu.up_host is unset, the default configuration
                    // is used; otherwise its value is the only upload host.
                    Configuration config = upHost == null ? new Configuration.Builder().build()
                            : new Configuration.Builder().zone(new FixedZone(new String[]{upHost})).build();
                    // The UploadManager is built once, together with the instance, inside the
                    // lock.
                    mUploadManager = new UploadManager(config);
                    instance = new QiNiuUploadUtil();
                }
            }
        }
        return instance;
    }

    public String uploadFiles(List<FileParam> fileParamList, final TaskCallback mTaskCallback){
        String task_id = "";
        // A null or empty list registers nothing, never calls the callback and returns an empty
        // task id.
        if (fileParamList != null && !fileParamList.isEmpty()){
            for (FileParam fileParam : fileParamList) {
                // File ids a1 and b2 give task id a1b2.
                task_id += fileParam.getFileId();
                fileParam.setPath(YFileHelper.getPathByName(fileParam.getFileName()));
                uploadMap.put(fileParam.getFileId(),fileParam);
            }
            // The caller's own list is stored, so status changes made during upload show in it.
            taskMap.put(task_id,fileParamList);
            callbacks.put(task_id,mTaskCallback);
            final String taskId = task_id;
            // Only the first file is started here; each later one is started from the completion
            // handler.
            final FileParam fileParam  = fileParamList.get(0);
            RequestUtils.getUploadToken(YueyunClient.getAppContext(), new MyObserver<QiNiuBeen>(YueyunClient.getAppContext()) {
                @Override
                public void onSuccess(QiNiuBeen qiNiuBeen) {
                    String path_ = YFileHelper.getPathByName(fileParam.getFileName());
                    mUploadManager.put(path_, qiNiuBeen.getFid(), qiNiuBeen.getToken(),
                            completionFor(fileParam.getFileId()), new UploadOptions(null, null, true, new UpProgressHandler() {
                                @Override
                                public void progress(String key, double percent) {
                                    // Records the file being uploaded once progress is
                                    // reported.
                                    uploadFileIDing = fileParam.getFileId();
                                }
                            }, null));
                }

                @Override
                public void onDateEmpty() {
                    // An empty token response fails the whole task, like a failed request.
                    failTask(taskId);
                }

                @Override
                public void onFailure(Throwable e, int errorCode, String errorMsg) {
                    failTask(taskId);
                }
            });
        }
        return task_id;
    }

    private UpCompletionHandler mUpCompletionHandler = new UpCompletionHandler() {
        public void complete(String key, ResponseInfo info, JSONObject res) {
            // uploadFileIDing is set to this upload's file id just before this handler runs.
            FileParam fileParam = uploadMap.remove(uploadFileIDing);
            // On success the file id is replaced by the key passed to complete; the task lookup
            // below still uses the old id held in uploadFileIDing.
            if (fileParam != null && info.isOK()){
                fileParam.setFileId(key);
                fileParam.setUpStatus(FileParam.UPLOAD_OK);
            }
            final String task_id = getTaskId(uploadFileIDing);
            // A failed upload ends the whole task even if earlier files succeeded.
            if (!info.isOK()){
                failTask(task_id);
                return;
            }
            List<FileParam> fileParams = new ArrayList<>();
            if (!TextUtils.isEmpty(task_id)){
                // If the task is already gone, get returns null and the task is handled as
                // finished, with no callback left to call.
                fileParams = taskMap.get(task_id);
            }
            // For files A and B, A finishing makes B the next file; B finishing leaves none, so
            // the callback gets true.
            final FileParam nextFileParam = getNextTask(fileParams);
            // When every file is done, the callback gets the task id with isSuccess true.
            if (nextFileParam == null){
                taskMap.remove(task_id);
                TaskCallback callback = callbacks.remove(task_id);
                if (callback != null){
                    callback.callback(task_id,true);
                }
            }else{
                RequestUtils.getUploadToken(YueyunClient.getAppContext(), new MyObserver<QiNiuBeen>(YueyunClient.getAppContext()) {
                    @Override
                    public void onSuccess(QiNiuBeen qiNiuBeen) {
                        String path_ = YFileHelper.getPathByName(nextFileParam.getFileName());
                        uploadFileIDing  = nextFileParam.getFileId();
                        mUploadManager.put(path_, qiNiuBeen.getFid(), qiNiuBeen.getToken(),
                                completionFor(nextFileParam.getFileId()), new UploadOptions(null, null, true, new UpProgressHandler() {
                                    @Override
                                    public void progress(String key, double percent) {
                                    }
                                }, null));
                    }

                    @Override
                    public void onDateEmpty() {
                        failTask(task_id);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        failTask(task_id);
                    }
                });
            }
        }
    };

    /**
     * Receives the task id returned by uploadFiles and whether every file in it uploaded.
     */
    public interface TaskCallback{
        void callback(String taskId,boolean isSuccess);
    }
}
