package com.dravivan.sdklib.yueyunsdk.circle.entities;

/**
 * An article the user collected.
 */
public class CollectionEntity {

    /**
     * collectId and articleId are separate ids; setting one leaves the other untouched.
     */
    private String collectId;
    private String articleId;
    private String title;
    private String logo;
    /**
     * url is stored as given; nothing here checks or normalises it.
     */
    private String url;
    private String orgId;
    /**
     * collectTime defaults to 0 until setCollectTime runs.
     */
    private long collectTime;

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public long getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(long collectTime) {
        this.collectTime = collectTime;
    }
}
