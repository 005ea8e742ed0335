package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * Removes a department from an enterprise.
 */
public class DepartmentDelEntity {

    private String enterpriseId;
    private String departmentId;
    private String key;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
