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

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public int getEnterpriseManager() {
        return enterpriseManager;
    }

    public void setEnterpriseManager(int enterpriseManager) {
        this.enterpriseManager = enterpriseManager;
    }

    public int getDepartmentSyncTime() {
        return departmentSyncTime;
    }

    public void setDepartmentSyncTime(int departmentSyncTime) {
        this.departmentSyncTime = departmentSyncTime;
    }
}
