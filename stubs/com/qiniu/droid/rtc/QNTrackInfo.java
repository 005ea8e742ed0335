// Stand-in for Qiniu RTC com.qiniu.droid.rtc.QNTrackInfo (not served): one audio or video track of a user, made by the engine's track builder.
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private final QNSourceType sourceType;

    QNTrackInfo(QNSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isAudio() {
        return sourceType == QNSourceType.AUDIO;
    }

    public static class Builder {
        private QNSourceType sourceType = QNSourceType.AUDIO;

        Builder() {
        }

        public Builder setSourceType(QNSourceType sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        /**
         * Ignored here; only the source type is kept.
         */
        public Builder setMaster(boolean master) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public QNTrackInfo create() {
            return new QNTrackInfo(sourceType);
        }
    }
}
