/*
 * Holds one incoming friend request and lets it be sorted among other INotifyEntry items by its
 * timestamp. getComparableTimeStamp exposes the long timestamp as a decimal string, and compareTo
 * orders entries newest first by comparing those strings.
 */
package com.dravivan.sdklib.yueyunsdk.friend.entities;

/**
 * A friend request from another user; status 1 means it was accepted.
 */
public class FriendInvite implements INotifyEntry {

    private int userId;
    private String userName;
    private int status;
    private long timestamp;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    @Override
    public String getComparableTimeStamp() {
        return String.valueOf(timestamp);
    }

    @Override
    public int compareTo(Object another) {
        if (another instanceof INotifyEntry) {
            // The argument's stamp is compared with this one's, which reverses the order: with
            // stamps 1700000000002 and 1700000000001, the larger sorts first. Because strings are
            // compared, this matches numeric order whenever both stamps have the same number of
            // digits.
            return ((INotifyEntry) another).getComparableTimeStamp().compareTo(getComparableTimeStamp());
        }
        // Any argument that is not an INotifyEntry makes this entry compare as greater.
        return 1;
    }
}
