/*
 * Carries one headline article's fields as plain properties: id, title, article address, time,
 * logo id, tag, cover and read count. Each getter and setter stores or returns its value
 * unchanged, with no validation or defaults, so unset strings stay null and numeric fields stay
 * zero.
 */
package com.ralnelio.sdklib.been;

public class HeadLineBeen {
    private String articleId;// 文章id
    private String title; //标题
    private String urlMsg; //文章地址
    /**
     * Stored as a long with no unit conversion here, and callers decide how to interpret and
     * format it.
     */
    private long time; //日期
    private String logoId; //图片id
    private String tag;//标签
    private String logos;// 封面
    private int readNum;// 浏览量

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

    public String getUrlMsg() {
        return urlMsg;
    }

    public void setUrlMsg(String urlMsg) {
        this.urlMsg = urlMsg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLogos() {
        return logos;
    }

    public void setLogos(String logos) {
        this.logos = logos;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
