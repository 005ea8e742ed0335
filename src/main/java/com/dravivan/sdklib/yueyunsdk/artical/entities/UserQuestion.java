/*
 * Pairs a user's question with its reply. Each side has its own id string and a
 * UserQuestionContentEntity for its content, and one shared time value covers the pair. Values
 * come from the five-argument constructor or the setters, and nothing is checked, so either side
 * may be null.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * @描述 用户发表的话题的实体（ask代表用户此条问题的内容；reply代表回复问题的内容）
 */
public class UserQuestion {
    private String askQuestionId;//提问Id
    private String replyQuestionId;//回复Id
    /**
     * A boxed Long, so unlike the primitive time fields elsewhere it can be null. It starts null
     * after the no-arg constructor, and unboxing getTime() into a long would then throw
     * NullPointerException.
     */
    private Long time;//时间戳
    private UserQuestionContentEntity askQuestionContent;//提问内容
    private UserQuestionContentEntity replyQuestionContent;//回复内容

    public UserQuestion() {
        super();
    }

    public UserQuestion(String askQuestionId, String replyQuestionId, Long time, UserQuestionContentEntity askQuestionContent, UserQuestionContentEntity replyQuestionContent) {
        this.askQuestionId = askQuestionId;
        this.replyQuestionId = replyQuestionId;
        this.time = time;
        this.askQuestionContent = askQuestionContent;
        this.replyQuestionContent = replyQuestionContent;
    }

    public UserQuestionContentEntity getAskQuestionContent() {
        return askQuestionContent;
    }

    public void setAskQuestionContent(UserQuestionContentEntity askQuestionContent) {
        this.askQuestionContent = askQuestionContent;
    }

    public UserQuestionContentEntity getReplyQuestionContent() {
        return replyQuestionContent;
    }

    public void setReplyQuestionContent(UserQuestionContentEntity replyQuestionContent) {
        this.replyQuestionContent = replyQuestionContent;
    }

    public String getAskQuestionId() {
        return askQuestionId;
    }

    public void setAskQuestionId(String askQuestionId) {
        this.askQuestionId = askQuestionId;
    }

    public String getReplyQuestionId() {
        return replyQuestionId;
    }

    public void setReplyQuestionId(String replyQuestionId) {
        this.replyQuestionId = replyQuestionId;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // String concatenation prints each nested content object through its own toString, and
        // prints null fields as the word null.
        return "UserQuestion{" +
                "askQuestionId='" + askQuestionId + '\'' +
                ", replyQuestionId='" + replyQuestionId + '\'' +
                ", time=" + time +
                ", askQuestionContent=" + askQuestionContent +
                ", replyQuestionContent=" + replyQuestionContent +
                '}';
    }
}
