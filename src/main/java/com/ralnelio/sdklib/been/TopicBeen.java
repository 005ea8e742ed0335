/*
 * Serializable topic entry with a name, description, logo id and link. url is the only field with
 * a setter, so it alone can be replaced after loading.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 话题
 */
public class TopicBeen implements Serializable {

    private String topicName;
    private String desc;
    private String logoId;
    private String url;

    public String getTopicName() {
        return topicName;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogoId() {
        return logoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
