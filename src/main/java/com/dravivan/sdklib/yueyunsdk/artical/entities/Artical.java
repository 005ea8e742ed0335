/*
 * Represents one knowledge-base item as a mutable bean and implements IArtical by exposing
 * contentId and pubTime. Those two fields also form its identity: equals and hashCode read only
 * them, so instances can serve as hash keys while the other fields (title, readed, praise and so
 * on) change through setters. toString dumps every field for logging.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * 知识库中内容（文章、视频、新闻）实体
 */
public class Artical implements IArtical {
    private String contentId;
    private int    publisherId;
    private long   pubTime;
    private String logo;
    private String url;
    private String title;
    private int    contentType;
    /**
     * Set only through setReaded and not part of equality, so marking an item read does not change
     * how it matches in a set or map.
     */
    private boolean readed;
    private int commentCount;
    /**
     * Kept as a String, unlike the int commentCount, and returned exactly as set.
     */
    private String photoCount;
    private String orgID;
    private int isHasDetail;
    private int praise;
    private int readNum;

    public int getPraise() {
        return praise;
    }

    public int getReadNum() {
        return readNum;

    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * Reads the same praise field as getPraise and returns it as an int, not a boolean.
     */
    public int isPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getIsHasDetail() {
        return isHasDetail;
    }

    public void setIsHasDetail(int isHasDetail) {
        this.isHasDetail = isHasDetail;
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    @Override
    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Two items are equal only when they are the same class and share both pubTime and contentId;
     * a null contentId matches only another null. Example: contentId "a" and pubTime 100 on both
     * sides gives true even if the titles differ, while pubTime 101 on one side gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Artical artical = (Artical) o;

        if (pubTime != artical.pubTime)
            return false;
        return contentId != null ? contentId.equals(artical.contentId) : artical.contentId == null;
    }

    /**
     * Uses the same two fields as equals, so equal objects get equal hashes. A null contentId adds
     * 0, and the long pubTime is folded by XORing its high 32 bits into its low 32 before the int
     * cast. Example: pubTime 4294967297 (high word 1, low word 1) folds to 0, so the result is
     * just 31 times the contentId hash. Changing contentId or pubTime while an instance sits in a
     * hash-based collection leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        int result = contentId != null ? contentId.hashCode() : 0;
        result = 31 * result + (int) (pubTime ^ (pubTime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "Artical{" +
                "contentId='" + contentId + '\'' +
                ", publisherId=" + publisherId +
                ", pubTime=" + pubTime +
                ", logo='" + logo + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", contentType=" + contentType +
                ", readed=" + readed +
                ", commentCount=" + commentCount +
                ", photoCount='" + photoCount + '\'' +
                ", orgID='" + orgID + '\'' +
                ", isHasDetail=" + isHasDetail +
                ", praise=" + praise +
                ", readNum=" + readNum +
                '}';
    }
}
