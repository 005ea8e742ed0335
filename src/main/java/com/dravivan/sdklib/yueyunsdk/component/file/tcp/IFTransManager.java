/*
 * Runs TCP file transfers. Download state and progress are looked up by file id and file type,
 * upload state by file id alone. download and upload return an int and report through an
 * FTransObserver, and tasks can be deleted by file path or by file category.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.tcp;

/**
 * TCP 文件上传下载
 */
public interface IFTransManager {

    boolean isDownloading(String fileId, int fileType);

    boolean isDownloadError(String fileId, int fileType);

    boolean isUploading(String fileId);

    boolean isUploadError(String fileId);

    int download(String fileId, String fileCategory, int fileType, String filePath, FTransObserver observer);

    int upload(String fileId, String fileCategory, int fileType, String filePath, FTransObserver observer);

    @Deprecated
    void delelteOneSuccessTask(String filePath);

    void delelteTasksByFileCategory(String fileCategroy);

    int getProgress(String fileId, int fileType);
}
