package com.dravivan.sdklib.yueyunsdk.impartcircle.entities;

/**
 * A topic of the circle.
 */
public class TopicBeen {

    private String topicID;
    private String topicLogoID;
    private String topicTitle;
    private String topicDesc;
    private String topicUrl;

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getTopicLogoID() {
        return topicLogoID;
    }

    public void setTopicLogoID(String topicLogoID) {
        this.topicLogoID = topicLogoID;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }
}
