/*
 * Describes one department by its id, its name and the id of the enterprise that owns it. The
 * three strings are set and read through plain accessors with no checks, and the older service's
 * DepartmentEntity subclass adds nothing to them.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * A department of an enterprise.
 */
public class DepartmentEntity {

    private String departmentId;
    private String departmentName;
    private String enterpriseId;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
