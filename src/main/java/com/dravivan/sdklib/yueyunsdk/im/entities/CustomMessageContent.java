/*
 * Holds the body of a custom message as four plain properties. ImMessage keeps it in
 * customMessageContent but does not write it to a parcel.
 */
package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * Body of a custom IM message: its sub type, version, extension json and description.
 */
public class CustomMessageContent {

    private int customMsgType;
    private int version;
    /**
     * The extension data stays a raw JSON string; nothing in this class parses or checks it.
     */
    private String extJsonString;
    private String desc;

    public int getCustomMsgType() {
        return customMsgType;
    }

    public void setCustomMsgType(int customMsgType) {
        this.customMsgType = customMsgType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getExtJsonString() {
        return extJsonString;
    }

    public void setExtJsonString(String extJsonString) {
        this.extJsonString = extJsonString;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
