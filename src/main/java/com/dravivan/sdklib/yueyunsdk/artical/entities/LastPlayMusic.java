/*
 * Holds one record of audio last played: content and file identifiers, a play list kept as text, a
 * publisher name, a logo identifier, a purchase flag and a duration. All values are set and read
 * through plain accessors with no checks or derivation, so unset strings stay null and numbers
 * stay 0.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * @描述 上次听过的音频
 */

public class LastPlayMusic {

    private String contentID;
    private String playFileID;
    /**
     * Kept as a raw JSON string that the class never parses, so callers own its format and any
     * decoding.
     */
    private String playListJson;
    private String publishName;
    private String logoID;
    /**
     * An int flag, not a boolean; the class gives its values no meaning, and it starts at 0 until
     * setIsBuy is called.
     */
    private int isBuy;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private int duration;

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getContentID() {
        return contentID;
    }

    public String getPlayFileID() {
        return playFileID;
    }

    public String getPlayListJson() {
        return playListJson;
    }

    public String getLogoID() {
        return logoID;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setPlayFileID(String playFileID) {
        this.playFileID = playFileID;
    }

    public void setPlayListJson(String playListJson) {
        this.playListJson = playListJson;
    }

    public void setLogoID(String logoID) {
        this.logoID = logoID;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    @Override
    public String toString() {
        return "LastPlayMusic{" +
                "contentID='" + contentID + '\'' +
                ", playFileID='" + playFileID + '\'' +
                ", playListJson='" + playListJson + '\'' +
                ", publishName='" + publishName + '\'' +
                ", logoID='" + logoID + '\'' +
                ", isBuy=" + isBuy +
                ", duration=" + duration +
                '}';
    }
}
