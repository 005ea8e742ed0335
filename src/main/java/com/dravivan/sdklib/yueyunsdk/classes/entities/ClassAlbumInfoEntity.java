/*
 * Represents a class album as a class info item, holding its name, attached files, class id and
 * publisher id. getInfoType supplies its category, and getClassInfoType scales that category by
 * 10000 with no per-item part. As a result, every album item maps to the same code.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.classes.constant.ClassInfoType;
import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.List;

public class ClassAlbumInfoEntity extends ClassInfoEntity {
    private String albumName;
    /**
     * May be null or empty; nothing in this class checks it or derives a value from it.
     */
    private List<FileParam> files;

    private int classId;
    private int publisher;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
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

    public List<FileParam> getFiles() {
        return files;
    }

    public void setFiles(List<FileParam> files) {
        this.files = files;
    }

    @Override
    public ClassInfoType getInfoType() {
        return ClassInfoType.TYPE_CLASS_ALBUM;
    }

    @Override
    public int getClassInfoType() {
        return getInfoType().getType() * 10000;
    }



}
