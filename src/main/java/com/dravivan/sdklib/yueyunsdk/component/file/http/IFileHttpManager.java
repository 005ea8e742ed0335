/*
 * Starts, watches and cancels HTTP transfers keyed by file id. Progress goes to an FHttpProgressor
 * and the end of each transfer to an FHttpCallback. download comes in two overloads, one with an
 * extra force flag.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.http;

/**
 * HTTP 文件上传下载
 */
public interface IFileHttpManager {

    boolean isDownloading(String fileId);

    void download(String fileId, String filePath, String url, FHttpProgressor progressor, FHttpCallback callback, boolean force);

    void download(String fileId, String filePath, String url, FHttpProgressor progressor, FHttpCallback callback);

    void upload(String fileId, String filePath, String url, FHttpProgressor progressor, FHttpCallback callback);

    void addCallback(String fileId, FHttpProgressor progressor, FHttpCallback callback);

    void registerObserver(String fileId, FHttpProgressor progressor, FHttpCallback callback);

    /**
     * Takes only the file id, so a cancel targets whatever transfer is keyed by that id.
     */
    void cancelRequest(String fileId);
}
