/*
 * Records how one demand was handled: the enterprise id, the id of the handled demand, an int
 * result code and the handle time. Values are stored as given, with no checks.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * 处理需求
 */
public class DemandHandleEntry {

    /*企业id*/
    private String     enterPriseId;
    /*需求的id*/
    private String     handleId;
    /*处理结果*/
    private int  handleResult;
    /*处理时间*/
    private long       handleTime;

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    public String getHandleId() {
        return handleId;
    }

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    /**
     * Any int is accepted; this class gives the result code no fixed set of values.
     */
    public int getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }
}
