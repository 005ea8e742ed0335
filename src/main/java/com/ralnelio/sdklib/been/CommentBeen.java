/*
 * Read-only comment with its text, a reply text, the creator as a string id plus a name, and a
 * long time; a reply that was never set reads as null.
 */
package com.ralnelio.sdklib.been;

/**
 * 机构评论
 */
public class CommentBeen {

    private String comment;
    private String creator;
    private String creatorName;
    private String replyComment;
    private long time;

    public String getComment() {
        return comment;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getReplyComment() {
        return replyComment;
    }

    public long getTime() {
        return time;
    }
}
