/*
 * Today's attendance record: it inherits the user id, sign times and status from
 * HistoryAndTheDayBaseEntry, and adds an enterprise id and a page number that are stored
 * unchecked.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * 今天签到信息
 */

public class AttendanceTheDayEntry extends HistoryAndTheDayBaseEntry {
    /*企业id*/
    private String enterPriseId;
    /*页数*/
    private int  page;

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


}
