/*
 * Carries one track record published to a class: its name, publisher id, attached file name and
 * file id, and the class id. It marks itself as the track record kind of class information.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;

/**
 * A track record published to a class.
 */
public class TrackRecordEntity extends ClassInfoEntity {

    private String recordName;
    private int publisher;
    private String fileName;
    /**
     * fileName and fileID are independent fields; setting one does not fill or check the other.
     */
    private String fileID;
    private int classID;

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public int getPublisher() {
        return publisher;
    }

    public void setPublisher(int publisher) {
        this.publisher = publisher;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_TRACK_RECORD;
    }

    @Override
    public int getClassInfoType() {
        // Uses the same rule as HomeWorkEntity, the enum's type number times 10000, so the two
        // entities differ only in what getInfoType returns; a type number of 5 gives 50000.
        return getInfoType().getType() * 10000;
    }
}
