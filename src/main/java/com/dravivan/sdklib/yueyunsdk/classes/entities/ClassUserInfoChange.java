package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * A change of a user's class membership pushed by the server.
 */
public class ClassUserInfoChange {

    private int type;
    private int userID;

    /**
     * Only setters exist, so nothing in this class reads type or userID back.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
