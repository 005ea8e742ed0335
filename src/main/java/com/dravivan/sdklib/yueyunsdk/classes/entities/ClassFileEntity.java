/*
 * File item of the class information flow, holding the file's name, type and id with its class,
 * publisher and read state, and fixing its kind to TYPE_FILE.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;

/**
 * A file shared in a class.
 */
public class ClassFileEntity extends ClassInfoEntity {

    private String fileName;
    private int fileType;
    private int classId;
    private int publisher;
    private boolean read;
    /**
     * fileID is kept apart from fileName; downloads in IClassService take both as separate
     * arguments.
     */
    private String fileID;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_FILE;
    }

    @Override
    public int getClassInfoType() {
        // Same rule as the exam record: the kind's code times 10000, so two items give the same
        // value only when their kinds share a code.
        return getInfoType().getType() * 10000;
    }
}
