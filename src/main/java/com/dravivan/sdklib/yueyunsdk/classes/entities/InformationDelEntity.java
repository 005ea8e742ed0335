/*
 * Holds one class information item reported as deleted: an int kind, its id and a file id, each
 * filled through a setter.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * A class information item that the server deleted.
 */
public class InformationDelEntity {

    private int type;
    private String id;
    private String fileId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
