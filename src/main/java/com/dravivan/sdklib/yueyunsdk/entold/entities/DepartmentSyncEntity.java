package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * Asks for the departments of an enterprise changed since a time.
 */
public class DepartmentSyncEntity {

    private String enterpriseId;
    /**
     * A long here, while EnterpriseEntity keeps its department sync time as an int.
     */
    private long syncTime;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public long getSyncTime() {
        return syncTime;
    }
}
