/*
 * Read-only check-in record. It holds the same tagId and tag pair found in ClockTagBeen, the
 * content text, the creator id and name, two image references and a long time value, and none of
 * these fields has a setter.
 */
package com.ralnelio.sdklib.been;

/**
 * 作业打卡
 */
public class ClockWorkBeen {

    private String tagId;
    private String tag;
    private String content;
    private int creatorId;
    private String creatorName;
    private String imgId;
    private String posterImg;
    private long time;

    public String getTagId() {
        return tagId;
    }

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getImgId() {
        return imgId;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public long getTime() {
        return time;
    }
}
