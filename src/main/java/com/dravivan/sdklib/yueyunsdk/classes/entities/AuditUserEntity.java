/*
 * Describes one pending request to join a class. It holds the request id, the student's name and
 * id, the parent's role and id, the apply time, the class id and an integer pass flag. Every
 * member is a plain getter and setter pair, so values are stored exactly as given, with no
 * validation of the ids or of the flag's range.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

public class AuditUserEntity {
    private String id;
    private String studentName;
    private String parentRole;
    private int parentIID;
    private int studentIID;
    private long applyTime;
    /**
     * Stored as an int rather than a boolean; the class gives no meaning to particular values.
     */
    private int isPass;

    private int classID;

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getParentRole() {
        return parentRole;
    }

    public void setParentRole(String parentRole) {
        this.parentRole = parentRole;
    }

    public int getParentIID() {
        return parentIID;
    }

    public void setParentIID(int parentIID) {
        this.parentIID = parentIID;
    }

    public int getStudentIID() {
        return studentIID;
    }

    public void setStudentIID(int studentIID) {
        this.studentIID = studentIID;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // classID is set separately from the other fields and is the one field left out of this
        // output.
        return "AuditUserEntity{" +
                "id='" + id + '\'' +
                ", studentName='" + studentName + '\'' +
                ", parentRole='" + parentRole + '\'' +
                ", parentIID=" + parentIID +
                ", studentIID=" + studentIID +
                ", applyTime=" + applyTime +
                ", isPass=" + isPass +
                '}';
    }
}
