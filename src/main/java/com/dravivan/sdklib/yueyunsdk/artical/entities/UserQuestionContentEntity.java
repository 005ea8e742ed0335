/*
 * Data holder for question or answer content. unReportId, category and url are set-only; the other
 * eight fields have getters and setters.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * The content of a question or of its answer.
 */
public class UserQuestionContentEntity {

    private String contentId;
    /**
     * type and state are ints stored without any range check.
     */
    private int type;
    private String title;
    /**
     * The accessors are getContrnt and setContrnt, and callers must use that spelling.
     */
    private String contrnt;
    private int reportId;
    private int state;
    private int unReportId;
    /**
     * zanNum is an int count; nothing stops a negative value.
     */
    private int zanNum;
    /**
     * time is a long stored as given, with no unit checked.
     */
    private long time;
    private String category;
    private String url;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContrnt() {
        return contrnt;
    }

    public void setContrnt(String contrnt) {
        this.contrnt = contrnt;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUnReportId(int unReportId) {
        this.unReportId = unReportId;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
