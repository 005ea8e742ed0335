/*
 * Request fields for removing one employee from a department, the same four fields as
 * DepartEmployeeAddEntity. With only getters, they stay null or 0 unless filled from outside the
 * class.
 */
package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * Removes an employee from a department.
 */
public class DepartEmployeeDelEntity {

    private String enterpriseId;
    private String departmentId;
    private int employeeId;
    private String key;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getKey() {
        return key;
    }
}
