/*
 * Result of one paged pay-detail fetch, as passed to getPayDetail's callback: an error code, the
 * direction of the refresh that produced it, and the PropertyEntity holding that page. It is
 * filled either by the full constructor or by setters.
 */
package com.dravivan.sdklib.yueyunsdk.property.entities;

public class PayDeatilListCallback {

    /**
     * Tells the receiver which way the list was refreshed; this class attaches no further logic to
     * it.
     */
    public enum RefreshType {
        REFRESH_UP,
        REFRESH_DOWN,
    }

    private int errorCode;
    private RefreshType refreshType;
    private PropertyEntity mPropertyEntity;

    /**
     * Leaves errorCode at 0 and both references null until the setters run.
     */
    public PayDeatilListCallback() {
    }

    public PayDeatilListCallback(int errorCode, RefreshType refreshType, PropertyEntity propertyEntity) {
        this.errorCode = errorCode;
        this.refreshType = refreshType;
        mPropertyEntity = propertyEntity;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RefreshType getRefreshType() {
        return refreshType;
    }

    public PropertyEntity getPropertyEntity() {
        return mPropertyEntity;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRefreshType(RefreshType refreshType) {
        this.refreshType = refreshType;
    }

    public void setPropertyEntity(PropertyEntity propertyEntity) {
        mPropertyEntity = propertyEntity;
    }

    @Override
    public String toString() {
        // Output is labelled ContentArticalListCallback, which is the text logs will show for this
        // type.
        return "ContentArticalListCallback{" +
                "errorCode=" + errorCode +
                ", refreshType=" + refreshType +
                ", mPropertyEntity=" + mPropertyEntity +
                '}';
    }

}
