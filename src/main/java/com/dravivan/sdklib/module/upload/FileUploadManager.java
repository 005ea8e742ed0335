/*
 * Uploads a batch of local files one at a time and reports the batch's outcome through one
 * callback. uploadFiles resolves each file's path, records it by file id, stores the list and
 * callback under a key made by joining the ids, and starts only the first upload. The shared
 * observer then chains the batch: each success renames the local file to its server-assigned id,
 * marks it done and starts the first unfinished file in the same list. Any failure drops the whole
 * batch at once. The maps are plain HashMaps read and written from the observer and from
 * uploadFiles.
 */
package com.dravivan.sdklib.module.upload;

import android.text.TextUtils;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FTransObserver;
import com.dravivan.sdklib.yueyunsdk.component.file.tcp.FileTransferParam;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件上传管理
 */

public class FileUploadManager {

  private static final String TAG = FileUploadManager.class.getSimpleName();
  private static volatile FileUploadManager instance;

  // 文件对应表
  private Map<String, FileParam> pendingFiles = new HashMap<>();
  // 批量文件对应表
  private Map<String, List<FileParam>> groupedFiles = new HashMap<>();
  /**
   * Keyed by the same joined-id key as groupedFiles, so a batch's list and its callback are added
   * and removed together.
   */
  private Map<String, UploadCallback> callbacks = new HashMap<>();

  /**
   * One observer serves every batch; it tells batches apart only by the file id in the transfer
   * parameter, and ignores progress, cancel and other events.
   */
  private FTransObserver transferObserver = new FTransObserver() {
    @Override
    public void onProgress(FileTransferParam param, long arg1, long arg2) {
    }

    @Override
    public void onFailure(FileTransferParam param, int arg1) {
      String fileId = param.getFileId();
      // The entry put by uploadFiles is removed, so a file id reaches this handler once per
      // upload.
      FileParam fileParam = pendingFiles.remove(fileId);
      fileParam.setUpStatus(FileParam.UPLOAD_ERROR); // 上传失败
      String key = findGroupKey(fileId);
      // The whole batch is abandoned: files after the failed one are never started, and the
      // callback gets the failing file's id with false.
      groupedFiles.remove(key);
      UploadCallback cb = callbacks.remove(key);
      if (cb != null) {
        cb.onComplete(fileId, false);
      }
    }

    @Override
    public void onSuccess(FileTransferParam param, int arg1) {
      String fileId = param.getFileId();
      FileParam fileParam = pendingFiles.remove(fileId);

      // 命名当前文件名称
      String orgName = fileParam.getFileName();
      // The local file is renamed from its original name to one built from the server's id and the
      // file type.
      String realFileId = param.getRealUploadfileId();
      String newName = YFileHelper.makeFileName(realFileId, param.getFileType());
      YFileHelper.renameFileByName(orgName, newName);

      // Changing the id and status on this object also changes the entry in the batch list,
      // because uploadFiles stores the same objects in both maps.
      fileParam.setFileId(realFileId);
      fileParam.setUpStatus(FileParam.UPLOAD_OK);
      // 如还有则继续上传
      // 查找当前文件列表所属的key
      String key = findGroupKey(fileId);
      List<FileParam> params = new ArrayList<>();
      // When no batch key is found, the empty list makes nextPendingFile return null, so the
      // method falls through to completion with a null key.
      if (!TextUtils.isEmpty(key)) {
        params = groupedFiles.get(key);
      }
      // The current file was just marked UPLOAD_OK, so this picks the next unfinished file in list
      // order.
      FileParam nextParam = nextPendingFile(params);
      YueyunClient.getFTransManager().delelteOneSuccessTask(fileId);
      if (nextParam == null) {
        groupedFiles.remove(key);
        UploadCallback cb = callbacks.remove(key);
        if (cb != null) {
          // The id reported is the last file's original id, not the server id assigned in
          // onSuccess.
          cb.onComplete(fileId, true);
        }
      } else {
        YueyunClient.getFTransManager().upload(nextParam.getFileId(), "2", nextParam.getFileType(), nextParam.getPath(), transferObserver);
      }
    }

    @Override
    public void onOtherEvent(FileTransferParam param, int arg1) {
    }
    @Override
    public void onCancel(FileTransferParam param, int arg1) {
    }
  };

  private FileUploadManager() {
  }

  /**
   * Matches by substring, returning the first key that contains the id; with ids "a1" and "b2" the
   * key "a1b2" matches both.
   */
  private String findGroupKey(String fileId) {
    Iterator<String> iterator = groupedFiles.keySet().iterator();
    while(iterator.hasNext()) {
      String key = iterator.next();
      if (key.contains(fileId)) {
        return key;
      }
    }
    return null;
  }

  /**
   * Returns the first file whose status is not UPLOAD_OK, or null for a null, empty or fully
   * uploaded list.
   */
  private FileParam nextPendingFile(List<FileParam> params) {
    if (params == null || params.isEmpty()) {
      return null;
    }

    for(FileParam p : params) {
      if (p.getUpStatus() != FileParam.UPLOAD_OK) {
        return p;
      }
    }
    return null;
  }


  public static FileUploadManager getInstance() {
    if (instance == null) {
      synchronized(FileUploadManager.class) {
        if (instance == null) {
          instance = new FileUploadManager();
        }
      }
    }
    return instance;
  }

  /**
   * Returns the batch key, or "" when params is null or empty; in that case nothing is stored and
   * no callback is ever made.
   */
  public String uploadFiles(List<FileParam> params, UploadCallback callback) {
    String key = "";
    if (params != null && !params.isEmpty()) {
      for (FileParam param : params) {
        // Ids are joined with no separator, e.g. "a1" then "b2" gives key "a1b2".
        key += param.getFileId();
        String fileName = YFileHelper.getPathByName(param.getFileName());
        param.setPath(fileName);
        pendingFiles.put(param.getFileId(), param);
      }

      // 加入分组列表
      groupedFiles.put(key, params);
      callbacks.put(key, callback);
      // 开始上传
      FileParam param = params.get(0);
      // Only the first file is started here; onSuccess starts each following one.
      YueyunClient.getFTransManager().upload(param.getFileId(), "2", param.getFileType(), param.getPath(), transferObserver);
    }
    return key;
  }


  public interface UploadCallback {
    void onComplete(String param, boolean success);
  }

}
