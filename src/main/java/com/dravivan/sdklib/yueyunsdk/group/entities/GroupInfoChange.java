package com.dravivan.sdklib.yueyunsdk.group.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A change of a group pushed by the server: who, which group, what status, when.
 */
public class GroupInfoChange {

    private String groupId;
    private int userId;
    /**
     * Starts as an empty list rather than null, so it can be iterated without a null check.
     */
    private List<Integer> userIds = new ArrayList<>();
    private int status;
    private long timestamp;

    public String getGroupId() {
        return groupId;
    }

    public int getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }
}
