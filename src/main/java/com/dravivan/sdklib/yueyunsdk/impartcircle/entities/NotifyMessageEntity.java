/*
 * Holds one notification about an article for a user: its content, a string timestamp and a read
 * state. It orders itself among other INotifyEntry objects by timestamp. compareTo compares the
 * other entry's timestamp against this one, so a sorted list puts the largest timestamp string
 * first, and objects of other types rank before this entry. Timestamps compare as strings, so they
 * follow time order only when all of them share one fixed-width format.
 */
package com.dravivan.sdklib.yueyunsdk.impartcircle.entities;

import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

public class NotifyMessageEntity implements INotifyEntry {

    /**
     * Two read-state codes, 1 for unread and 2 for read; nothing in this class checks a field
     * against them.
     */
    public static final int NOTIFY_TYPE_UNREAD = 1;
    public static final int NOTIFY_TYPE_READED = 2;

    private String articalID;
    private int userID;
    private int notifyType;
    private String notifyContent;
    private String timestamp;
    private int notifyState;

    public String getArticalID() {
        return articalID;
    }

    public void setArticalID(String articalID) {
        this.articalID = articalID;
    }

    public int getNotifyState() {
        return notifyState;
    }

    public void setNotifyState(int notifyState) {
        this.notifyState = notifyState;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "NotifyMessageEntity{" +
                "userID=" + userID +
                ", notifyType=" + notifyType +
                ", notifyContent='" + notifyContent + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", notifyState=" + notifyState +
                ", articalID='" + articalID + '\'' +
                '}';
    }

    @Override
    public String getComparableTimeStamp() {
        return timestamp;
    }

    @Override
    public int compareTo(Object another) {

        // A non-INotifyEntry argument always ranks this entry after it, and no timestamps are
        // compared.
        if (!(another instanceof INotifyEntry)) {
            return 1;
        }

        // The order is reversed: with timestamps "200" and "100", the entry holding "100" compares
        // as greater, so it sorts after "200". A null timestamp on either side throws
        // NullPointerException.
        return ((INotifyEntry) another).getComparableTimeStamp().compareTo(this.timestamp);
    }
}
