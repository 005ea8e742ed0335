/*
 * Describes one file in a shared folder as a plain bean: owner ids, folder id, key, name, two int
 * type codes, byte size, a local path, two file ids, a status code, and who uploaded it and when.
 * Every setter writes only its own field, so callers must keep related fields such as the ids and
 * the status consistent themselves.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities.sharefile;

/**
 * A file in a shared folder of an organization or enterprise.
 */
public class ShareFile {

    /**
     * An organization id and an enterprise id are both kept; nothing here requires one, forbids
     * both or keeps them in step.
     */
    private String orgId;
    private String enterpriseId;
    private String dirId;
    private String key;
    private String name;
    /**
     * fileType and type are two separate int codes; neither is checked against the other or
     * against a range.
     */
    private int fileType;
    private int type;
    /**
     * Held as a long, so sizes above the int limit of 2147483647 bytes fit.
     */
    private long fileSize;
    private String localPath;
    /**
     * realFileId and initFileId are separate ids; setting one leaves the other unchanged.
     */
    private String realFileId;
    private String initFileId;
    private int status;
    /**
     * A long value; this class does not fix its unit or check its range.
     */
    private long uploadTimeStamp;
    private int uploadUserId;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDirId() {
        return dirId;
    }

    public void setDirId(String dirId) {
        this.dirId = dirId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRealFileId() {
        return realFileId;
    }

    public void setRealFileId(String realFileId) {
        this.realFileId = realFileId;
    }

    public String getInitFileId() {
        return initFileId;
    }

    public void setInitFileId(String initFileId) {
        this.initFileId = initFileId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUploadTimeStamp() {
        return uploadTimeStamp;
    }

    public void setUploadTimeStamp(long uploadTimeStamp) {
        this.uploadTimeStamp = uploadTimeStamp;
    }

    public int getUploadUserId() {
        return uploadUserId;
    }

    public void setUploadUserId(int uploadUserId) {
        this.uploadUserId = uploadUserId;
    }
}
