package com.dravivan.sdklib.core.cache.model;

/**
 * One request made by the client: its function id, when it was made and its key parameter.
 */
public class RequestRecord {

    private int funcId;

    /**
     * Saved to the TIME column. The unit is whatever the caller sets.
     */
    private long time;

    /**
     * Together with funcId it forms the table key, so each pair has one row.
     */
    private String keyParam;

    public int getFuncId() {
        return funcId;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getKeyParam() {
        return keyParam;
    }

    public void setKeyParam(String keyParam) {
        this.keyParam = keyParam;
    }
}
