/*
 * Read-only pair of a tag id and its tag text, both strings.
 */
package com.ralnelio.sdklib.been;

/**
 * 作业打卡标记
 */
public class ClockTagBeen {

    private String tagId;
    private String tag;

    public String getTagId() {
        return tagId;
    }

    public String getTag() {
        return tag;
    }
}
