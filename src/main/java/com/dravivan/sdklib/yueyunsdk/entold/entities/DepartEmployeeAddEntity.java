/*
 * Request fields for adding one employee to a department. The class has only getters, so the
 * fields stay null or 0 unless something outside the class fills them.
 */
package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * Adds an employee to a department.
 */
public class DepartEmployeeAddEntity {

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
