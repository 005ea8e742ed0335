package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * A user id with the name to show.
 */
public class NameIdPair {

    /**
     * Filled by queryUserNamesByStatus together with the name to show.
     */
    private int userId;
    private String name;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
