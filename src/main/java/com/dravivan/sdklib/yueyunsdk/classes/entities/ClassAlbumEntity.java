/*
 * Holds one class album's id, class, publisher, name, timestamp and cover with its pictures; every
 * field but the picture list has a getter and setter.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo album of a class.
 */
public class ClassAlbumEntity {

    private String id;
    private int classId;
    private int publisher;
    private String albumName;
    private long timestamp;
    /**
     * cover is a String, and IClassService.queryAlbumCover also returns one for an album id.
     */
    private String cover;
    /**
     * Starts as an empty ArrayList so a fresh album never holds null here; setFiles swaps in the
     * given list itself, null included, and no getter reads it back.
     */
    private List<AlbumPicEntity> files = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFiles(List<AlbumPicEntity> files) {
        this.files = files;
    }
}
