/*
 * Groups a class id, an album id and a long timestamp into one value. The constructor needs all
 * three, and each can still be changed afterwards through its setter.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

public class AlbumPicsSyncBean {
    private int classId;
    private String albumId;
    private long timestamp;

    public AlbumPicsSyncBean(int classId, String albumId, long timestamp) {
        this.classId = classId;
        this.albumId = albumId;
        this.timestamp = timestamp;
    }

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
