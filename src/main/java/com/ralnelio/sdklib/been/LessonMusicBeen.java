/*
 * One lesson period, the value that OnPlayerEventListener.onChange reports; it is Serializable, so
 * it can be placed in an Intent or Bundle. Every field has a setter, so an instance can be built
 * field by field in code, but only periodId, fileID and periodContentUrl have getters.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 课程的一期(音频/视频)
 */
public class LessonMusicBeen implements Serializable {

    private String periodName;
    private String periodId;
    private long time;
    private int duration;
    /**
     * free and periodType are int codes, and this class does not check their values.
     */
    private int free;
    private int periodType;
    private int rank;
    private String videoUrl;
    private String fileID;
    private String periodContentUrl;

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getPeriodContentUrl() {
        return periodContentUrl;
    }

    public void setPeriodContentUrl(String periodContentUrl) {
        this.periodContentUrl = periodContentUrl;
    }
}
