/*
 * Carries one comment on an article, extending CommentBase with the comment text, the targeted
 * comment's id and text, the publisher's id and nickname, the article id and the reply user name.
 * All fields are package-private and have public accessors, so classes in this package can also
 * read or write them directly. Every accessor stores or returns its value unchanged.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * 文章评论-实体
 */
public class ArticalComment extends CommentBase {
    /**
     * No setter validates input; any of these strings stays null until set, and toString then
     * prints null for it.
     */
    String commentData;
    String targetCommentId;
    String targetCommentData;
    int pubUserId;
    /**
     * 发布该条评论的用户名
     */
    String pubUserNick;
    /**
     * 所回复的文章的ContentID
     */
    String articalId;

    /**
     * 所回复的用户名称
     * 如果是回复用户，则此为用户id，是他人评论的根路径
     * 如果是回复文章，则此为null，是文章评论的根目录
     */
    String replyUserName;

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }


    public String getArticalId() {
        return articalId;
    }

    public void setArticalId(String articalId) {
        this.articalId = articalId;
    }

    public String getCommentData() {
        return commentData;
    }


    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    public String getTargetCommentId() {
        return targetCommentId;
    }

    public void setTargetCommentId(String targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public String getTargetCommentData() {
        return targetCommentData;
    }

    public void setTargetCommentData(String targetCommentData) {
        this.targetCommentData = targetCommentData;
    }

    public int getPubUserId() {
        return pubUserId;
    }

    public void setPubUserId(int pubUserId) {
        this.pubUserId = pubUserId;
    }

    public String getPubUserNick() {
        return pubUserNick;
    }

    public void setPubUserNick(String pubUserNick) {
        this.pubUserNick = pubUserNick;
    }

    /**
     * Prints only the fields declared in this class and does not call super.toString, so nothing
     * held by CommentBase appears.
     */
    @Override
    public String toString() {
        return "ArticalComment{" +
                "commentData='" + commentData + '\'' +
                ", targetCommentId='" + targetCommentId + '\'' +
                ", targetCommentData='" + targetCommentData + '\'' +
                ", pubUserId=" + pubUserId +
                ", pubUserNick='" + pubUserNick + '\'' +
                ", articalId='" + articalId + '\'' +
                ", replyUserName='" + replyUserName + '\'' +
                '}';
    }
}
