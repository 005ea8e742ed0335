/*
 * Growing path item of the class information flow, holding student, text, publisher, two class ids
 * and attached files, and fixing its kind to TYPE_GROWING_ALBUM; IClassService publishes and
 * uploads it whole.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import java.util.ArrayList;
import java.util.List;

/**
 * A growing path entry of a student: text and files.
 */
public class GrowingAlbumEntity extends ClassInfoEntity {

    private int studentID;
    private String content;
    private int publisher;
    private int classID;
    /**
     * publishInClassID is kept apart from classID and can only be set, not read, through this
     * class.
     */
    private int publishInClassID;
    /**
     * Starts as an empty ArrayList; getFiles hands out that same list, so adding to the result
     * changes this entity.
     */
    private List<FileParam> files = new ArrayList<>();

    public int getStudentID() {
        return studentID;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPublisher() {
        return publisher;
    }

    public void setPublisher(int publisher) {
        this.publisher = publisher;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public void setPublishInClassID(int publishInClassID) {
        this.publishInClassID = publishInClassID;
    }

    public List<FileParam> getFiles() {
        return files;
    }

    public void setFiles(List<FileParam> files) {
        this.files = files;
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_GROWING_ALBUM;
    }

    @Override
    public int getClassInfoType() {
        // Kind code times 10000, as in the other information items.
        return getInfoType().getType() * 10000;
    }
}
