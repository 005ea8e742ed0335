/*
 * Holds a school's numeric id and name, filled only through its two setters.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * A school.
 */
public class SchoolEntity {

    private int schoolID;
    private String schoolName;

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
