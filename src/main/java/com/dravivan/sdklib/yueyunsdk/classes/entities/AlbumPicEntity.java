/*
 * Extends the shared file description with a class id, an album id, a publisher id and a long
 * timestamp, so one picture entry carries both its file data and its album placement.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

public class AlbumPicEntity extends FileParam {
    /**
     * These four fields are package-private, so other classes in this package can read and write
     * them directly without the setters.
     */
    int classId;
    String albumId;
    int publisher;
    long timestamp;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getPublisher() {
        return publisher;
    }

    public void setPublisher(int publisher) {
        this.publisher = publisher;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
