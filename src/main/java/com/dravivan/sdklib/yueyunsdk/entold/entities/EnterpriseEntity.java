package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * An enterprise as kept in the local table.
 */
public class EnterpriseEntity {

    private String enterpriseId;
    private String enterpriseName;
    private float longitude;
    private float latitude;
    private int enterpriseManager;
    private int departmentSyncTime;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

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
