package com.ixrino.rtc;

/**
 * Settings of the live session: the chosen video size (index into BusiConstant.VIDEO_DIMENSIONS),
 * whether stats are shown, and the channel joined.
 */
public class EngineConfig {
    private int mVideoDimenIndex;
    private boolean mIfShowVideoStats;
    private String mChannelName;

    /**
     * Defaults to 0, the first entry. Values that are set are not range-checked here.
     */
    public int getVideoDimenIndex() {
        return mVideoDimenIndex;
    }

    public void setVideoDimenIndex(int index) {
        mVideoDimenIndex = index;
    }

    public boolean ifShowVideoStats() {
        return mIfShowVideoStats;
    }

    public void setIfShowVideoStats(boolean show) {
        mIfShowVideoStats = show;
    }

    /**
     * Null until setChannelName is called.
     */
    public String getChannelName() {
        return mChannelName;
    }

    public void setChannelName(String channel) {
        mChannelName = channel;
    }
}
