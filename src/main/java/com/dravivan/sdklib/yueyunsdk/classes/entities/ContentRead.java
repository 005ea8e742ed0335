/*
 * Record pairing a content id with the iid of one reader and an int type;
 * IClassService.queryContentUser returns lists of it from a string id and a user type.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * Who read which class content.
 */
public class ContentRead {

    private String contentID;
    private int readIID;
    private int type;

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public int getReadIID() {
        return readIID;
    }

    public void setReadIID(int readIID) {
        this.readIID = readIID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
