/*
 * Request fields for adding a named department to an enterprise. There are getters only, so the
 * values must come from outside the class.
 */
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

    public String getDepartmentName() {
        return departmentName;
    }

    public String getKey() {
        return key;
    }
}
