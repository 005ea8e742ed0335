/*
 * Uploads one or more local files one after another through the shared transfer manager and
 * reports back once per batch. Each batch is stored under a key made by joining its original file
 * ids, alongside each file's params and a callback. Only the first file is sent when a batch is
 * queued. The shared observer then renames local files to the id returned by the server, starts
 * the next file not yet marked uploaded, and fires the callback when none remain. If any file
 * fails, the whole batch is dropped.
 */
package com.dravivan.sdklib.yueyunsdk.component.file;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.utils.BitmapUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PublishFileUploaderTcp {

    private static volatile PublishFileUploaderTcp instance;
    private static final String TAG = PublishFileUploaderTcp.class.getSimpleName();
    /**
     * key--fileId,上传文件。
     */
    private Map<String, FileParam> uploadMap = new HashMap<>();
    /**
     * key --taskId ,aid合集,支持上传多个文件
     */
    private Map<String, List<? extends FileParam>> taskMap = new HashMap<>();
    /**
     * key --taskId ,aid合集,上传状态回调。
     */
    private Map<String, TaskCallback> callbacks = new HashMap<>();


    private PublishFileUploaderTcp() {

    }

    /**
     * 获取任务Id
     */
    private String getTaskId(String fileId) {
        Set<String> keys = taskMap.keySet();
        for (String key : keys) {
            if (key.contains(fileId)) {
                return key;
            }
        }
        return null;
    }

    /**
     * 获得下一个任务
     */
    private <T extends FileParam> FileParam getNextTask(List<T> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        for (T task : tasks) {
            if (task.getUpStatus() != FileParam.UPLOAD_OK) {
                return task;
            }
        }
        return null;
    }

    /**
     * 获取单例
     */
    public static PublishFileUploaderTcp getInstance() {
        if (instance == null) {
            synchronized (PublishFileUploaderTcp.class) {
                if (instance == null) {
                    instance = new PublishFileUploaderTcp();
                }
            }
        }
        return instance;
    }

    /**
     * 上传附件
     */
    public String uploadAttach(FileParam task, TaskCallback taskCallback, boolean must_generateThumb) {
        if (task == null) {
            return "";
        }

        String fileId = task.getFileId();
        task.setPath(YFileHelper.getPathByName(task.getFileName()));
        // A picture that needs a thumbnail is sent as TYPE_THUMB. The success handler uses that
        // type to restore TYPE_PIC and rename the thumbnail.
        if (must_generateThumb && task.getFileType() == FileParam.TYPE_PIC) {
            BitmapUtils.generateThumbByPath(task.getPath());
            task.setFileType(FileParam.TYPE_THUMB);
        }
        uploadMap.put(task.getFileId(), task);
        List<FileParam> taskList = new ArrayList<>();
        taskList.add(task);
        taskMap.put(fileId, taskList);
        callbacks.put(fileId, taskCallback);
        FileParam uploadtask = taskList.get(0);
        YueyunClient.getFTransManager().upload(uploadtask.getFileId(), "2", uploadtask.getFileType(), uploadtask.getPath(), uploadObserver);
        return fileId;
    }

    /**
     * Queues every file but starts only the first; the rest are chained from the success handler.
     * Returns the joined-id key that the callback later receives, or an empty string for a null or
     * empty list.
     */
    public <T extends FileParam> String uploadAttachs(List<T> tasks, TaskCallback taskCallback, boolean must_generateThumb) {
        if (tasks == null || tasks.isEmpty()) {
            return "";
        }
        StringBuffer taskId = new StringBuffer();
        for (T t : tasks) {
            taskId.append(t.getFileId());
            t.setPath(YFileHelper.getPathByName(t.getFileName()));
            if (must_generateThumb && t.getFileType() == FileParam.TYPE_PIC) {
                BitmapUtils.generateThumbByPath(t.getPath());
                t.setFileType(FileParam.TYPE_THUMB);
            }
            uploadMap.put(t.getFileId(), t);
        }
        String key = taskId.toString();
        taskMap.put(key, tasks);
        callbacks.put(key, taskCallback);
        FileParam task = tasks.get(0);
        YueyunClient.getFTransManager().upload(task.getFileId(), "2", task.getFileType(), task.getPath(), uploadObserver);
        return key;
    }

    private FTransObserver uploadObserver = new FTransObserver() {
        @Override
        public void onSuccess(FileTransferParam fileTransferParam, int fileF) {
            String fileId = fileTransferParam.getFileId();
            String nFileId = fileTransferParam.getRealUploadfileId();

            FileParam task = uploadMap.remove(fileId);
            if (task.getFileType() == FileParam.TYPE_THUMB) {
                task.setFileType(FileParam.TYPE_PIC);
                //还需重命名缩略图
                String thumbName = YFileHelper.makeThumbName(fileId);
                String nThumbName = YFileHelper.makeThumbName(nFileId);
                YFileHelper.renameFileByName(thumbName, nThumbName);
            }

            String oldFileName = task.getFileName();
            String newFileName = YFileHelper.makeFileName(nFileId, task.getFileType());
            YFileHelper.renameFileByName(oldFileName, newFileName);

            task.setFileId(nFileId);
            // The file is marked done before looking for the next one, so getNextTask skips it.
            task.setUpStatus(FileParam.UPLOAD_OK);

            String taskId = getTaskId(fileId);
            List<FileParam> taskList = new ArrayList<>();
            // With no matching batch the list stays empty, so the batch is treated as finished.
            // The removals and the callback lookup then use a null key.
            if (!TextUtils.isEmpty(taskId)) {
                taskList = (List<FileParam>)taskMap.get(taskId);
            }
            FileParam nTask = getNextTask(taskList);

            YueyunClient.getFTransManager().delelteOneSuccessTask(fileId);
            if (nTask == null) {
                taskMap.remove(taskId);
                TaskCallback taskCallback = callbacks.remove(taskId);
                if (taskCallback != null) {
                    // On success the batch key is reported, not a file id.
                    taskCallback.callback(taskId, true);
                }
            } else {
                YueyunClient.getFTransManager().upload(nTask.getFileId(), "2", nTask.getFileType(), nTask.getPath(), uploadObserver);
            }
        }

        @Override
        public void onCancel(FileTransferParam fileTransferParam, int fileF) {

        }

        @Override
        public void onFailure(FileTransferParam fileTransferParam, int fileF) {
            // Any one failure ends the whole batch. Later files in it are never started, and their
            // uploadMap entries stay in place.
            String fileId = fileTransferParam.getFileId();
            FileParam task = uploadMap.remove(fileId);
            task.setUpStatus(FileParam.UPLOAD_ERROR);

            String taskId = getTaskId(fileId);
            taskMap.remove(taskId);
            TaskCallback taskCallback = callbacks.remove(taskId);
            if (taskCallback != null) {
                // On failure the failed file's id is reported instead of the batch key.
                taskCallback.callback(fileId, false);
            }
        }

        @Override
        public void onProgress(FileTransferParam fileTransferParam, long l, long l1) {

        }

        @Override
        public void onOtherEvent(FileTransferParam fileTransferParam, int fileF) {

        }
    };


    public interface TaskCallback {
        /**
         * Receives the batch key with true when every file succeeds, or the failing file's id with
         * false.
         */
        void callback(String successId, boolean isSuccess);
    }
}
