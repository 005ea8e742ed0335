/*
 * Models a class announcement that can also be filled in as a draft. It holds a title, detail
 * text, an attachment list, an accessory id and suffix, a text file id with its downloaded text,
 * and class, publisher and read state. The setters marked @Override are declared by a supertype,
 * so code holding that type can fill title, detail, hasDetail and txtFileId without knowing this
 * class. getInfoType fixes the category, and getClassInfoType turns it into a numeric code whose
 * low four digits stay at zero, unlike circle posts.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.module.common.entity.AfficheDraft;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.List;

public class AfficheEntity extends ClassInfoEntity implements AfficheDraft {
    private String title;
    private String detail;
    private String accessoryID;
    private String accessorySuffix;
    private String txtFileId;
    private boolean hasDetail;
    private List<FileParam> files;
    // 公告属性
    private int classID;//班级ID
    private int publishTeacher;//发布教师iid
    private int isRead;

    /**
     * Kept apart from detail and txtFileId; nothing in this class fills it, so it stays null until
     * a caller stores text with setTxtString.
     */
    private String txtString;
    private boolean isTxtDownload;

    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getAccessorySuffix() {
        return accessorySuffix;
    }

    public void setAccessorySuffix(String accessorySuffix) {
        this.accessorySuffix = accessorySuffix;
    }

    public String getAccessoryID() {
        return accessoryID;
    }

    public void setAccessoryID(String accessoryID) {
        this.accessoryID = accessoryID;
    }

    public boolean isTxtDownload() {
        return isTxtDownload;
    }

    /**
     * The parameter has no is prefix, so the plain assignment reaches the field without this.
     */
    public void setTxtDownload(boolean txtDownload) {
        isTxtDownload = txtDownload;
    }

    public String getTxtString() {
        return txtString;
    }

    public void setTxtString(String txtString) {
        this.txtString = txtString;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    @Override
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public String getTxtFileId() {
        return txtFileId;
    }

    @Override
    public void setTxtFileId(String txtFileId) {
        this.txtFileId = txtFileId;
    }

    public List<FileParam> getFiles() {
        return files;
    }

    public void setFiles(List<FileParam> files) {
        this.files = files;
    }

    public int getPublishTeacher() {
        return publishTeacher;
    }

    public void setPublishTeacher(int publishTeacher) {
        this.publishTeacher = publishTeacher;
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_NOTIFY;
    }

    @Override
    public int getClassInfoType() {
        // Multiplies the category number by 10000 with no per-item part added, so if getType()
        // returned 3, every announcement would report 30000.
        return getInfoType().getType() * 10000;
    }

    @Override
    public String toString() {
        // Prints only title, detail, hasDetail, txtFileId, files and publishTeacher; the
        // accessory, class, read and text fields do not appear in the output.
        return "AfficheEntity{" +
                "title='" + title + '\'' +
                ", detail='" + detail + '\'' +
                ", hasDetail=" + hasDetail +
                ", txtFileId='" + txtFileId + '\'' +
                ", files=" + files +
                ", publishTeacher=" + publishTeacher +
                '}';
    }
}
