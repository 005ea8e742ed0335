/*
 * Adds one remote user's video delay, audio delay, jitter, loss and audio quality to StatsData.
 * toString turns them into the overlay text.
 */
package com.ixrino.stats;

import java.util.Locale;

/**
 * Stats of one remote user.
 */
public class RemoteStatsData extends StatsData {
    private int videoDelay;
    private int audioNetDelay;
    private int audioNetJitter;
    private int audioLoss;
    private String audioQuality;

    @Override
    public String toString() {
        // The uid leads the first line, so uid 42 at 320x240 and 15 fps gives "Remote 42 320x240
        // 15fps". An audio quality that was never set prints as "null".
        return String.format(Locale.getDefault(),
                "Remote %d %dx%d %dfps\nVideo delay: %d ms\nAudio delay/jitter: %d/%d ms\n"
                        + "Audio loss: %d%% quality: %s\nQuality tx/rx: %s/%s",
                getUid(), getWidth(), getHeight(), getFramerate(), videoDelay, audioNetDelay,
                audioNetJitter, audioLoss, audioQuality, getSendQuality(), getRecvQuality());
    }

    public void setVideoDelay(int videoDelay) {
        this.videoDelay = videoDelay;
    }

    public void setAudioNetDelay(int audioNetDelay) {
        this.audioNetDelay = audioNetDelay;
    }

    public void setAudioNetJitter(int audioNetJitter) {
        this.audioNetJitter = audioNetJitter;
    }

    public void setAudioLoss(int audioLoss) {
        this.audioLoss = audioLoss;
    }

    public void setAudioQuality(String audioQuality) {
        this.audioQuality = audioQuality;
    }
}
