/*
 * Mutable entity for one file transfer queue item. It records what is transferred and for which
 * iid, where the file sits on disk, its status, progress and type, and the ids before and after
 * upload. The fields are protected, so subclasses read and write them directly without the
 * accessors. The class only stores values; it checks nothing and starts no transfer.
 */
package com.dravivan.sdklib.transfer.model;

/**
 * Ftrans任务队列的Entity
 *
 */
public class FileTransferTask {

    /**
     * 请求缩略图，服务器直接返回源图文件，通知SDK重命名为缩略图文件名
     */
    public static final int DOWNLOAD_THUMB_RETURN_SRC = 1;
    /**
     * 请求缩略图，服务返回直接是缩略图，通知下载即可
     */
    public static final int DOWNLOAD_THUMB_RETURN_THUMB = 0;

    protected int iid;
    protected String fileCategory;
    protected int fileType;
    protected String filePath;

    /**
     * 文件传输状态
     */
    protected int transferStatus;
    protected String fileId;
    /**
     * 请求缩略图时，服务器是否直接返回源图文件，需要SDK重命名为缩略图文件名
     */
    protected boolean  isDownloadThumbReturnSrc;
    protected int progress;
    /**
     * 上传成功后文件id,服务器端存储的id
     */
    protected String realUploadfileId;
    protected int transferType;


    /**
     * Reads the flag that setIsNeedThumbRename writes; the getter and the setter use different
     * names for the same field.
     */
    public boolean isDownloadThumbReturnSrc() {
        return isDownloadThumbReturnSrc;
    }

    /**
     * 记录是否需要在sdcard中重命名缩略图
     *
     * @param isNeedThumbRename true为需要
     */
    public void setIsNeedThumbRename(boolean isNeedThumbRename) {
        this.isDownloadThumbReturnSrc = isNeedThumbRename;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public int getTransferType() {
        return transferType;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public String getFileCategory() {
        return fileCategory;
    }

    public void setFileCategory(String fileCategory) {
        this.fileCategory = fileCategory;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    /**
     * Joins category and type as text: category "img" with type 3 gives "img3", and a null
     * category gives "null3".
     */
    public String getFilePurpose() {
        return fileCategory + fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getRealUploadfileId() {
        return realUploadfileId;
    }

    public void setRealUploadfileId(String realUploadfileId) {
        this.realUploadfileId = realUploadfileId;
    }

    @Override
    public String toString() {
        // Prints every field, quoting the string fields except realUploadfileId, which prints bare
        // so a null shows as null.
        return "FTransTaskEntity{" +
                "iid=" + iid +
                ", fileCategory='" + fileCategory + '\'' +
                ", fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", transferType=" + transferType +
                ", transferStatus=" + transferStatus +
                ", fileId='" + fileId + '\'' +
                ", isDownloadThumbReturnSrc=" + isDownloadThumbReturnSrc +
                ", progress=" + progress +
                ", realUploadfileId=" + realUploadfileId +
                '}';
    }


}
