package com.dravivan.sdklib.yueyunsdk.im.entities;

/**
 * A read receipt for messages of a group chat up to a serial number.
 */
public class ReadMsgEntity {

    private int chatTo;
    private int userId;
    private long serial;
    private int type;

    public int getChatTo() {
        return chatTo;
    }

    public int getUserId() {
        return userId;
    }

    public long getSerial() {
        return serial;
    }

    public int getType() {
        return type;
    }

    /**
     * Fields are set only here. There are no setters, so a receipt keeps the values it was built
     * with.
     */
    public ReadMsgEntity(int chatTo, int userId, long serial, int type) {
        this.chatTo = chatTo;
        this.userId = userId;
        this.serial = serial;
        this.type = type;
    }
}
