// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNTrackInfo (not served): one audio or video track of a user, made by the engine's track builder.
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final String trackId;
    private final String userId;
    private final QNSourceType sourceType;
    private final boolean master;
    private final String tag;

    QNTrackInfo(String trackId, String userId, QNSourceType sourceType, boolean master, String tag) {
        this.trackId = trackId;
        this.userId = userId;
        this.sourceType = sourceType;
        this.master = master;
        this.tag = tag;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean isAudio() {
        return sourceType == QNSourceType.AUDIO;
    }

    public boolean isVideo() {
        return !isAudio();
    }

    public static class Builder {
        private final String trackId;
        private QNSourceType sourceType = QNSourceType.AUDIO;
        private boolean master;
        private String tag;

        Builder(String trackId) {
            this.trackId = trackId;
        }

        public Builder setSourceType(QNSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder setMaster(boolean master) {
            this.master = master;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public QNTrackInfo create() {
            return new QNTrackInfo(trackId, null, sourceType, master, tag);
        }
    }
}
