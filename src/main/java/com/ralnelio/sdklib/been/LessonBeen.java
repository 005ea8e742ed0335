/*
 * Holds one lesson's data with getters and setters that store and return values as given: ids,
 * names, theme, prices, period counts and type, creation time, index, article address and a list
 * of LessonMusicBeen entries. Because it implements Serializable, serializing a lesson also
 * serializes mLessonMusics and each of its elements, so those must be serializable too or writing
 * the object fails. No field is validated or defaulted, so unset strings and the list stay null
 * and numbers stay zero.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;
import java.util.List;

public class LessonBeen implements Serializable {

    private String theme;//课程主题
    private String lessonId;
    private String lessonName;
    private String urlMsg;
    private String logoId;
    private String workRoomName;
    /**
     * This period number is an int, while the total and unlocked counts below are Strings, so
     * comparing them needs parsing first, for example turning "12" into 12.
     */
    private int periodNum;// 期数
    private String typeName;
    /**
     * Both prices are plain ints with no unit or conversion applied here, and nothing checks that
     * the current price is at most the original.
     */
    private int currentPrice;
    private int originalPrice;
    /**
     * Kept as the long it was given, with no unit conversion.
     */
    private long createTime;
    /**
     * Any text is accepted here, and a non-numeric value only fails when a caller parses it.
     */
    private String totalPeriodNum;// 总期数
    private String unLockPeriodNum;// 当前已解锁期数
    private int index;
    /**
     * The getter and setter hand out and keep this same list reference, so a caller's later
     * changes to the list show up in the bean.
     */
    private List<LessonMusicBeen> mLessonMusics;
    private String articleUrl;
    private String periodId;
    private int periodType; //期类型

    public int getPeriodType() {
        return periodType;
    }

    public void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<LessonMusicBeen> getLessonMusics() {
        return mLessonMusics;
    }

    public void setLessonMusics(List<LessonMusicBeen> lessonMusics) {
        mLessonMusics = lessonMusics;
    }

    public String getTotalPeriodNum() {
        return totalPeriodNum;
    }

    public String getUnLockPeriodNum() {
        return unLockPeriodNum;
    }

    public void setUnLockPeriodNum(String unLockPeriodNum) {
        this.unLockPeriodNum = unLockPeriodNum;
    }

    public void setTotalPeriodNum(String totalPeriodNum) {
        this.totalPeriodNum = totalPeriodNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getUrlMsg() {
        return urlMsg;
    }

    public void setUrlMsg(String urlMsg) {
        this.urlMsg = urlMsg;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getWorkRoomName() {
        return workRoomName;
    }

    public void setWorkRoomName(String workRoomName) {
        this.workRoomName = workRoomName;
    }

    public int getPeriodNum() {
        return periodNum;
    }

    public void setPeriodNum(int periodNum) {
        this.periodNum = periodNum;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    @Override
    public String toString() {
        // Leaves out articleUrl, periodId and periodType, and prints the music list through each
        // element's own toString.
        return "LessonBeen{" +
                "theme='" + theme + '\'' +
                ", lessonId='" + lessonId + '\'' +
                ", lessonName='" + lessonName + '\'' +
                ", urlMsg='" + urlMsg + '\'' +
                ", logoId='" + logoId + '\'' +
                ", workRoomName='" + workRoomName + '\'' +
                ", periodNum=" + periodNum +
                ", typeName='" + typeName + '\'' +
                ", currentPrice=" + currentPrice +
                ", originalPrice=" + originalPrice +
                ", createTime=" + createTime +
                ", totalPeriodNum='" + totalPeriodNum + '\'' +
                ", unLockPeriodNum='" + unLockPeriodNum + '\'' +
                ", index=" + index +
                ", mLessonMusics=" + mLessonMusics +
                '}';
    }
}
