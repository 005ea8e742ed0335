/*
 * Models a class circle post with class and publisher ids, title and detail text, a text file id
 * with its downloaded text, attached files and a list of integer ids in likes. Unlike the other
 * class info items, its numeric code is worked out from the files on each call. getContentType
 * inspects the first attachment and the file count, and getClassInfoType adds that result to the
 * category scaled by 10000. Because the code depends on files, replacing the list through setFiles
 * changes the code the post reports.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.module.common.entity.AfficheDraft;
import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.List;

public class ClassCircleEntity extends ClassInfoEntity implements AfficheDraft, IClassCircle {

    private int classId;

    private int publisher;

    private boolean isTxtDownload;

    private String txtString;

    /**
     * Only stored here and printed by toString; getContentType does not read it.
     */
    private int contentType;

    private String title;

    private String detail;

    private String txtFileId;

    private boolean hasDetail;

    private List<FileParam> files;

    private List<Integer> likes;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getPublisher() {
        return publisher;
    }

    public void setPublisher(int publisher) {
        this.publisher = publisher;
    }

    public boolean isTxtDownload() {
        return isTxtDownload;
    }

    public void setTxtDownload(boolean txtDownload) {
        isTxtDownload = txtDownload;
    }

    public String getTxtString() {
        return txtString;
    }

    public void setTxtString(String txtString) {
        this.txtString = txtString;
    }

    /**
     * Worked out on every call. With no files the result is 5. With two files where the first is a
     * picture, it is 6. A single picture, or a list that starts with any other type, gives that
     * first file's own type.
     */
    public int getContentType() {
        if (files == null || files.isEmpty()) {
            return 5; // no files attached
        }

        FileParam firstFile = files.get(0);

        if (firstFile.getFileType() == FileParam.TYPE_PIC && files.size() > 1) {
            return 6; // several files led by a type 1 file
        }
        return firstFile.getFileType();
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_CLASS_CIRCLE;
    }

    @Override
    public int getClassInfoType() {
        // Puts the content kind in the low digits. For example, if getType() returned 2 and the
        // post held several pictures, the code would be 6 + 20000 = 20006.
        return getContentType() + getInfoType().getType() * 10000;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public List<Integer> getLikes() {
        return likes;
    }

    public void setLikes(List<Integer> likes) {
        this.likes = likes;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTxtFileId() {
        return txtFileId;
    }

    @Override
    public void setTxtFileId(String txtFileId) {
        this.txtFileId = txtFileId;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    @Override
    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public List<FileParam> getFiles() {
        return files;
    }

    public void setFiles(List<FileParam> files) {
        this.files = files;
    }

    /**
     * True exactly when files is non-null and holds at least one entry; this is the same test
     * getContentType uses before falling back to 5.
     */
    public boolean isHasAttachs() {
        if (files == null || files.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ClassCircleEntity{" +
                "classId=" + classId +
                ", publisher=" + publisher +
                ", title='" + title + '\'' +
                ", detail='" + detail + '\'' +
                ", txtFileId='" + txtFileId + '\'' +
                ", hasDetail=" + hasDetail +
                ", files=" + files +
                ", likes=" + likes +
                ", contentType=" + contentType +
                '}';
    }

}
