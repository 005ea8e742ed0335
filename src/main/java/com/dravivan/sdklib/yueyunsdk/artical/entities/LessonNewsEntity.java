/*
 * Carries one news item: content id, title, label text, timestamp, show-way code, logo file id,
 * link, read count and a news type. Values arrive either all at once through the eight-argument
 * constructor or one by one through setters, and nothing is checked or derived.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * @描述 资讯实体
 */

public class LessonNewsEntity {
    /**
     * Not set by the eight-argument constructor, so it stays 0 unless setNewsType is called
     * afterwards; toString also leaves it out.
     */
    private int newsType;
    private String newsContentId;//内容id
    private String newsTitle;//内容标题
    private String newsLable;//描述（标签）
    private long newsTime;//时间戳
    /**
     * An int code that the class stores without interpreting.
     */
    private int newsShowWay;//展示类型
    /**
     * Stored as one string and never split or parsed here.
     */
    private String logos;//图片fileID
    private String url;
    private int readNum;//阅读量

    /**
     * The first three and the sixth and seventh arguments are all Strings, so swapping any of them
     * still compiles but stores values in the wrong fields, for example a url in logos.
     */
    public LessonNewsEntity(String newsContentId, String newsTitle, String newsLable, long newsTime, int newsShowWay, String logos, String url, int readNum) {
        this.newsContentId = newsContentId;
        this.newsTitle = newsTitle;
        this.newsLable = newsLable;
        this.newsTime = newsTime;
        this.newsShowWay = newsShowWay;
        this.logos = logos;
        this.url = url;
        this.readNum = readNum;
    }

    /**
     * Leaves every field at its default (null or 0), to be filled through setters.
     */
    public LessonNewsEntity() {
    }

    @Override
    public String toString() {
        return "LessonNewsEntity{" +
                "newsContentId='" + newsContentId + '\'' +
                ", newsTitle='" + newsTitle + '\'' +
                ", newsLable='" + newsLable + '\'' +
                ", newsTime=" + newsTime +
                ", newsShowWay=" + newsShowWay +
                ", logos='" + logos + '\'' +
                ", url='" + url + '\'' +
                ", readNum=" + readNum +
                '}';
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsContentId() {
        return newsContentId;
    }

    public void setNewsContentId(String newsContentId) {
        this.newsContentId = newsContentId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsLable() {
        return newsLable;
    }

    public void setNewsLable(String newsLable) {
        this.newsLable = newsLable;
    }

    public long getNewsTime() {
        return newsTime;
    }

    public void setNewsTime(long newsTime) {
        this.newsTime = newsTime;
    }

    public int getNewsShowWay() {
        return newsShowWay;
    }

    public void setNewsShowWay(int newsShowWay) {
        this.newsShowWay = newsShowWay;
    }

    public String getLogos() {
        return logos;
    }

    public void setLogos(String logos) {
        this.logos = logos;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
