/*
 * Request fields for removing a department by its id. There are getters only, so the values must
 * come from outside the class.
 */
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

    public String getDepartmentId() {
        return departmentId;
    }

    public String getKey() {
        return key;
    }
}
