package com.dravivan.sdklib.yueyunsdk.component.file;

/**
 * 文件用途（上传时 id 参数），由 FileParam / HttpFileUrlHelper 实现
 */
public interface FileUsage {
}
