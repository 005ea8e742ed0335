/*
 * Describes one student within a class: the student's id and name, the class id, the name used
 * inside that class and a creation value kept as a long. A pinying string can be set alongside
 * them.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * A student in a class.
 */
public class StudentEntity {

    private int studentID;
    private String studentName;
    private int classID;
    /**
     * Kept apart from studentName, so the name inside a class can differ from the student's own
     * name.
     */
    private String inClassName;
    private long create;
    private String pinying;

    public int getStudentID() {
        return studentID;
    }

    public void setStudentID(int studentID) {
        this.studentID = studentID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getInClassName() {
        return inClassName;
    }

    public void setInClassName(String inClassName) {
        this.inClassName = inClassName;
    }

    public long getCreate() {
        return create;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setPinying(String pinying) {
        this.pinying = pinying;
    }
}
