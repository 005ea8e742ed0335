/*
 * Carries one homework item published to a class as a plain bean. It holds the class id, the
 * publishing teacher id, subject, content text, a read flag and the attached files. It reports
 * itself as the homework kind of class information through the two overridden type methods of
 * ClassInfoEntity.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import java.util.ArrayList;
import java.util.List;

/**
 * Homework published to a class.
 */
public class HomeWorkEntity extends ClassInfoEntity {

    private int classID;
    private int publishTeacher;
    private String subject;
    private String content;
    private int isRead;
    /**
     * Starts as an empty list, so getFiles returns a list unless setFiles was given null. setFiles
     * keeps the caller's list object itself, so later changes to that list show here.
     */
    private List<FileParam> files = new ArrayList<>();

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public int getPublishTeacher() {
        return publishTeacher;
    }

    public void setPublishTeacher(int publishTeacher) {
        this.publishTeacher = publishTeacher;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public List<FileParam> getFiles() {
        return files;
    }

    public void setFiles(List<FileParam> files) {
        this.files = files;
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_HOMEWORK;
    }

    @Override
    public int getClassInfoType() {
        // Scales the enum's type number by 10000; a type number of 2 gives 20000.
        return getInfoType().getType() * 10000;
    }
}
