/*
 * Base of the per-user stats. It keeps the uid, video size, frame rate and the send and receive
 * quality strings, all filled in through setters. Subclasses add their own values and decide the
 * shown text through toString.
 */
package com.ixrino.stats;

/**
 * Stats of one user in the live channel, shown over its video.
 */
public abstract class StatsData {
    /**
     * Stored as a long, although StatsManager keys and sets it from an int uid.
     */
    private long uid;
    private int width;
    private int height;
    private int framerate;
    private String recvQuality;
    private String sendQuality;

    /**
     * Abstract so each subclass must format its own text, and VideoGridContainer shows exactly
     * this string.
     */
    public abstract String toString();

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public String getRecvQuality() {
        return recvQuality;
    }

    public void setRecvQuality(String recvQuality) {
        this.recvQuality = recvQuality;
    }

    public String getSendQuality() {
        return sendQuality;
    }

    public void setSendQuality(String sendQuality) {
        this.sendQuality = sendQuality;
    }
}
