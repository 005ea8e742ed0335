/*
 * Holds the query fields for one day's attendance history on top of what HistoryAndTheDayBaseEntry
 * supplies: an enterprise id, a year-and-month string, a day and a page number. All four are plain
 * bean properties with no checks.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * A request for the attendance history of a day in a month.
 */
public class AttendanceHistoryEntry extends HistoryAndTheDayBaseEntry {

    private String enterPriseId;
    /**
     * Nothing here checks the year-and-month format, and day and page stay 0 until they are set.
     */
    private String yearAndMonth;
    private int day;
    private int page;

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
