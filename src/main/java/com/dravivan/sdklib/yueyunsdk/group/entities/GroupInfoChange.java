package com.dravivan.sdklib.yueyunsdk.group.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A change of a group pushed by the server: who, which group, what status, when.
 */
public class GroupInfoChange {

    private String groupId;
    private int userId;
    private List<Integer> userIds = new ArrayList<>();
    private int status;
    private long timestamp;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
