package com.dravivan.sdklib.yueyunsdk.circle.entities;

/**
 * A comment on a circle post.
 */
public class ShareComment {

    private String commentId;
    private String shareId;
    private String content;
    /**
     * The getter and setter keep the spelling getAddtion and setAddtion.
     */
    private String addtion;
    /**
     * hasDetail is independent of addtion; setting one does not change the other.
     */
    private boolean hasDetail;
    private int userId;
    /**
     * toUser is an int and defaults to 0 when never set.
     */
    private int toUser;
    /**
     * timestamp is 0 until setTimestamp is called.
     */
    private long timestamp;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtion() {
        return addtion;
    }

    public void setAddtion(String addtion) {
        this.addtion = addtion;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getToUser() {
        return toUser;
    }

    public void setToUser(int toUser) {
        this.toUser = toUser;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
