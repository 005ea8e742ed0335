/*
 * Carries one enterprise-department sync: the enterprise and department ids, a sync time and the
 * employees it covers, each with an id and a time. The employee list starts empty and is replaced
 * by reference in setEmployeeList. Employee records are tied to the entity they belong to.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业号同步有效员工和部门
 */

public class DepartEmployeeSyncEntity {

    private String enterpriseId;

    private String departmentId;

    private long syncTime;

    private List<Employee> employeeList = new ArrayList<>();


    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * Returns the live list, so employees added through it become part of this sync.
     */
    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * A non-static inner class, so every Employee holds a reference to an enclosing
     * DepartEmployeeSyncEntity and must be created through one, as in outer.new Employee().
     */
    public class Employee {

        private int EmployeeId;

        private long time;

        public int getEmployeeId() {
            return EmployeeId;
        }

        /**
         * The field is capitalized EmployeeId, so it is assigned without this.
         */
        public void setEmployeeId(int employeeId) {
            EmployeeId = employeeId;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
