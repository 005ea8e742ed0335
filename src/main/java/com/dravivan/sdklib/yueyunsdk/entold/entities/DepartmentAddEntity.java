package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * Adds a department to an enterprise.
 */
public class DepartmentAddEntity {

    private String enterpriseId;
    private String departmentName;
    private String key;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
