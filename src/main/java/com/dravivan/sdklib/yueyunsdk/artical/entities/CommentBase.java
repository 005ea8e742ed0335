package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * Id and time of a comment; the comment id list of an article keeps these.
 */
public class CommentBase {

    /**
     * Nothing enforces a non-null commentId; a fresh object holds null and timestamp 0.
     */
    private String commentId;
    private long timestamp;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
