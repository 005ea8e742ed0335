/*
 * Holds a sign-in summary: whether today is signed, a point count, total and consecutive day
 * counts, and a list of SignDateBeen entries, each with a plain getter and setter. None of the
 * setters checks its value or relates one field to another.
 */
package com.ralnelio.sdklib.been;

import java.util.List;

public class SignRecordBeen {
    private boolean todaySignStatus;// 是否已经签到
    private int point;// 积分数量
    private int totalSignNum;// 总的签到天数
    /**
     * Nothing here ties this to totalSignNum, and either setter accepts any int.
     */
    private int seriesSignNum;// 连续天数
    private List<SignDateBeen> signDateArr; // 签到日期数组
    @Override
    public String toString() {
        // Omits todaySignStatus and point and wraps the two int counts in quotes, so 5 prints as
        // '5'. The date list prints through each SignDateBeen's toString.
        return "SignRecordBeen{" +
                "totalSignNum='" + totalSignNum + '\'' +
                ", seriesSignNum='" + seriesSignNum + '\'' +
                ", signDateArr=" + signDateArr +
                '}';
    }

    public boolean isTodaySignStatus() {
        return todaySignStatus;
    }

    public void setTodaySignStatus(boolean todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getTotalSignNum() {
        return totalSignNum;
    }

    public void setTotalSignNum(int totalSignNum) {
        this.totalSignNum = totalSignNum;
    }

    public int getSeriesSignNum() {
        return seriesSignNum;
    }

    public void setSeriesSignNum(int seriesSignNum) {
        this.seriesSignNum = seriesSignNum;
    }

    public List<SignDateBeen> getSignDateArr() {
        return signDateArr;
    }

    public void setSignDateArr(List<SignDateBeen> signDateArr) {
        this.signDateArr = signDateArr;
    }
}
