/*
 * Holds one discover-list item of the circle as plain fields written through setters: the text and
 * its ids, a time stamp, the attached files, praise and comment counts with two int state codes, a
 * label, a detail link, and the topic the item belongs to. Each setter stores its argument as
 * given, with no checks.
 */
package com.dravivan.sdklib.yueyunsdk.impartcircle.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;
import java.util.ArrayList;
import java.util.List;

/**
 * An item of the discover list of the circle.
 */
public class FindContentBeen {

    private String contentID;
    private String content;
    private String fileID;
    /**
     * A long here, while several other entities in this SDK keep their time stamp as a String.
     */
    private long timeStamp;
    private int publishID;
    /**
     * Starts as an empty ArrayList, so an item built without calling setFiles holds an empty list
     * rather than null; setFiles replaces it with whatever reference is passed, null included.
     */
    private List<FileParam> files = new ArrayList<>();
    private int praiseCount;
    private int commentCount;
    private int praiseType;
    private int collectType;
    private String label;
    private String detailUrl;
    /**
     * Both topicID and topicName are Strings, the same kind of id and text that TopicBeen holds
     * for a topic.
     */
    private String topicID;
    private String topicName;

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setPublishID(int publishID) {
        this.publishID = publishID;
    }

    public void setFiles(List<FileParam> files) {
        this.files = files;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setPraiseType(int praiseType) {
        this.praiseType = praiseType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
