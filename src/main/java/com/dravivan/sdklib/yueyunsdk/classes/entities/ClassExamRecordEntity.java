/*
 * Exam record item of the class information flow, holding exam name, publisher, file id and name,
 * class id and a read marker, and fixing its kind to TYPE_EXAM_RECORD.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;

/**
 * An exam record published to a class.
 */
public class ClassExamRecordEntity extends ClassInfoEntity {

    private String examName;
    private int publisher;
    private String fileId;
    private String fileName;
    private int classId;
    /**
     * The read marker is an int here, where ClassFileEntity uses a boolean.
     */
    private int isRead;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getPublisher() {
        return publisher;
    }

    public void setPublisher(int publisher) {
        this.publisher = publisher;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_EXAM_RECORD;
    }

    @Override
    public int getClassInfoType() {
        // The code of the kind times 10000; a code of 3, for example, gives 30000, and any code
        // above 214748 would overflow int.
        return getInfoType().getType() * 10000;
    }
}
