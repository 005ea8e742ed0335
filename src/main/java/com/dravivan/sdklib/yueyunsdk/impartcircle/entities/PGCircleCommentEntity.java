/*
 * Plain data holder for one comment on a circle post: which post and which comment it is, when it
 * was made, who wrote it, who it replies to, and its text. It has no logic beyond getters, setters
 * and a toString that prints every field.
 */
package com.dravivan.sdklib.yueyunsdk.impartcircle.entities;

public class PGCircleCommentEntity {

    private String circleID;
    private String commentID;
    /**
     * A primitive long, so an unset time reads as 0 rather than null; this class does not fix its
     * unit.
     */
    private long commentTime;
    /**
     * User IDs are ints that default to 0 when unset. byReplyUserIID names the user being
     * answered, and nothing here requires it to differ from commentUserIID.
     */
    private int commentUserIID;
    private int byReplyUserIID;
    private String commentContent;


    public String getCircleID() {
        return circleID;
    }

    public void setCircleID(String circleID) {
        this.circleID = circleID;
    }

    public String getCommentID() {
        return commentID;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public int getCommentUserIID() {
        return commentUserIID;
    }

    public void setCommentUserIID(int commentUserIID) {
        this.commentUserIID = commentUserIID;
    }

    public int getByReplyUserIID() {
        return byReplyUserIID;
    }

    public void setByReplyUserIID(int byReplyUserIID) {
        this.byReplyUserIID = byReplyUserIID;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    @Override
    public String toString() {
        return "PGCircleCommentEntity{" +
                "circleID='" + circleID + '\'' +
                ", commentID='" + commentID + '\'' +
                ", commentTime=" + commentTime +
                ", commentUserIID=" + commentUserIID +
                ", byReplyUserIID=" + byReplyUserIID +
                ", commentContent='" + commentContent + '\'' +
                '}';
    }
}
