/*
 * Receives transfer progress as a percentage, keyed by file id.
 */
package com.dravivan.sdklib.yueyunsdk.component.file.http;

/**
 * HTTP 文件传输进度，progress 为百分比
 */
public interface FHttpProgressor {

    void publicProgress(String fileId, int progress);
}
