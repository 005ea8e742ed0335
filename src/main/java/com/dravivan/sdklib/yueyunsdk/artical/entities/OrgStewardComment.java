/*
 * Data holder that pairs a comment with one reply in flat fields. commentId is set-only; every
 * other field has a getter and a setter.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * A comment on an organization, with the organization's reply.
 */
public class OrgStewardComment {

    private String commentId;
    private String commentContent;
    /**
     * commentUserID is an int, while replyID is a String.
     */
    private int commentUserID;
    /**
     * score is an int with no range check.
     */
    private int score;
    private long timestamp;
    /**
     * The reply fields keep Java defaults (null and 0) until set. A comment without a reply reads
     * as a null replyID and a replyTimeStamp of 0.
     */
    private String replyID;
    private String replyName;
    private String replyContent;
    private int replyPraise;
    private long replyTimeStamp;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCommentUserID() {
        return commentUserID;
    }

    public void setCommentUserID(int commentUserID) {
        this.commentUserID = commentUserID;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getReplyID() {
        return replyID;
    }

    public void setReplyID(String replyID) {
        this.replyID = replyID;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyPraise() {
        return replyPraise;
    }

    public void setReplyPraise(int replyPraise) {
        this.replyPraise = replyPraise;
    }

    public long getReplyTimeStamp() {
        return replyTimeStamp;
    }

    public void setReplyTimeStamp(long replyTimeStamp) {
        this.replyTimeStamp = replyTimeStamp;
    }
}
