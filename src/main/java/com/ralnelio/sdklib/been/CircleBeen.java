/*
 * One circle post, carrying its text, author, topic, attached files, and like, comment and collect
 * state. It is Serializable, so a whole post can be handed between screens. The counts and flags
 * have setters, so a like or collect can be reflected by changing the loaded object instead of
 * reloading it.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;
import java.util.List;

/**
 * 匹耕圈动态
 */
public class CircleBeen implements Serializable {

    private String circleId;
    private String title;
    private String desc;
    private String headLogo;
    private String topicId;
    private String topicName;
    private String topicUrl;
    private String commentId;
    private String url;
    private int creator;
    private String creatorName;
    /**
     * time is kept as text, unlike the long time values in the other beans.
     */
    private String time;
    /**
     * Each entry's getA gives one attached file. The list stays null when the field was never set,
     * so check it before iterating.
     */
    private List<FileParamBeen> fileJson;
    /**
     * Nothing here keeps zanNum and zanStatus in step, so a caller that changes one must also set
     * the other.
     */
    private int zanNum;
    private int commonNum;
    private boolean zanStatus;
    private boolean collect;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUrl() {
        return url;
    }

    public int getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getTime() {
        return time;
    }

    public List<FileParamBeen> getFileJson() {
        return fileJson;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getCommonNum() {
        return commonNum;
    }

    public void setCommonNum(int commonNum) {
        this.commonNum = commonNum;
    }

    public boolean isZanStatus() {
        return zanStatus;
    }

    public void setZanStatus(boolean zanStatus) {
        this.zanStatus = zanStatus;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
