/*
 * Extends EntInfo with the enterprise's position, a manager value and the department sync time as
 * kept locally. The four added fields have setters but no getters here, so they can be written
 * through this class but not read back through it.
 */
package com.dravivan.sdklib.yueyunsdk.entold.entities;

import com.dravivan.sdklib.yueyunsdk.ent.entities.EntInfo;

/**
 * An enterprise as kept in the local table.
 */
public class EnterpriseEntity extends EntInfo {

    private float longitude;
    private float latitude;
    private int enterpriseManager;
    private int departmentSyncTime;

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setEnterpriseManager(int enterpriseManager) {
        this.enterpriseManager = enterpriseManager;
    }

    public void setDepartmentSyncTime(int departmentSyncTime) {
        this.departmentSyncTime = departmentSyncTime;
    }
}
