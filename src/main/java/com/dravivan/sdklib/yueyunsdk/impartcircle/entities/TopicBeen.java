/*
 * Holds one circle topic as five String fields, each set through a setter that stores the value
 * unchanged; its topicID is the same kind of String id that FindContentBeen carries in its own
 * topicID field.
 */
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

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void setTopicLogoID(String topicLogoID) {
        this.topicLogoID = topicLogoID;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }
}
