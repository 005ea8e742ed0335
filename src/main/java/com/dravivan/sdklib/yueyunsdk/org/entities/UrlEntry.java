/*
 * Holds one link item of org content: its content id, title, logo, url, praise and read counts,
 * and an int fid. Each field has a plain getter and a setter that stores the value unchanged.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

/**
 * A link item of org content.
 */
public class UrlEntry {

    private String contentId;
    private String title;
    private String logo;
    private String url;
    private int pariseCount;
    private int readCount;
    /**
     * An int here, while getFid in IOrgService returns a String, so moving a value between the two
     * needs a conversion such as Integer.parseInt.
     */
    private int fid;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPariseCount() {
        return pariseCount;
    }

    public void setPariseCount(int pariseCount) {
        this.pariseCount = pariseCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
