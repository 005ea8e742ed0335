/*
 * Holds the local user's stats beyond those in StatsData: last-mile delay, audio and video
 * bitrates, CPU use and packet loss. The setters are filled in from outside, and toString formats
 * everything, including the shared size, frame rate and quality strings, into the multi-line
 * overlay text.
 */
package com.ixrino.stats;

import java.util.Locale;

/**
 * Stats of the local user (kept under uid 0).
 */
public class LocalStatsData extends StatsData {
    private int lastMileDelay;
    private int videoSend;
    private int videoRecv;
    private int audioSend;
    private int audioRecv;
    private double cpuApp;
    private double cpuTotal;
    private int sendLoss;
    private int recvLoss;

    @Override
    public String toString() {
        // Uses the default locale, so the CPU values may print with a comma. With 640x360 at 15
        // fps the first line reads "Local 640x360 15fps", and %% prints a literal percent sign
        // after the CPU and loss values.
        return String.format(Locale.getDefault(),
                "Local %dx%d %dfps\nLastMile delay: %d ms\nVideo send/recv: %d/%d kbps\n"
                        + "Audio send/recv: %d/%d kbps\nCPU: app/total %.1f%%/%.1f%%\n"
                        + "Quality tx/rx: %s/%s\nLoss tx/rx: %d%%/%d%%",
                getWidth(), getHeight(), getFramerate(), lastMileDelay, videoSend, videoRecv,
                audioSend, audioRecv, cpuApp, cpuTotal, getSendQuality(), getRecvQuality(),
                sendLoss, recvLoss);
    }

    public void setLastMileDelay(int lastMileDelay) {
        this.lastMileDelay = lastMileDelay;
    }

    public void setVideoSendBitrate(int videoSend) {
        this.videoSend = videoSend;
    }

    public void setVideoRecvBitrate(int videoRecv) {
        this.videoRecv = videoRecv;
    }

    public void setAudioSendBitrate(int audioSend) {
        this.audioSend = audioSend;
    }

    public void setAudioRecvBitrate(int audioRecv) {
        this.audioRecv = audioRecv;
    }

    public void setCpuApp(double cpuApp) {
        this.cpuApp = cpuApp;
    }

    public void setCpuTotal(double cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setSendLoss(int sendLoss) {
        this.sendLoss = sendLoss;
    }

    public void setRecvLoss(int recvLoss) {
        this.recvLoss = recvLoss;
    }
}
