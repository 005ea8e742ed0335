/*
 * Read-only offer that pairs a lesson's id, name and logo id with an int point cost;
 * exchangeStatus reads false when it was never set.
 */
package com.ralnelio.sdklib.been;

/**
 * 积分兑换课程
 */
public class IntegralGiftBeen {

    private String lessonId;
    private String lessonName;
    private String logoId;
    private int point;
    private boolean exchangeStatus;

    public String getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLogoId() {
        return logoId;
    }

    public int getPoint() {
        return point;
    }

    public boolean isExchangeStatus() {
        return exchangeStatus;
    }
}
