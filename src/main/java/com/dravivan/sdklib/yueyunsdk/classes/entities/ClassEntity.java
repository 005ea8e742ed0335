/*
 * Describes one class. It holds numeric ids for the class, school, creator and class group, and
 * the user's role in the class. It also holds a creation time, text fields such as year, name,
 * grade name, code and school name, audit and open flags stored as ints, and photo and logo
 * strings. Every member is a plain getter and setter pair with no checks, so values are kept
 * exactly as stored. The class overrides only toString, so equals and hashCode stay identity-based
 * from Object, and two instances with equal fields are still unequal.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

public class ClassEntity {
    private int classID;
    /**
     * A bare int; this class defines and checks no role values.
     */
    private int classRole;
    /**
     * A long whose unit this class does not fix; the value passes through untouched.
     */
    private long createTime;
    private int schoolID;
    private int createID;
    private String createName;
    /**
     * Kept as a string rather than a number, so no numeric range or format is enforced.
     */
    private String year;
    private String className;
    private String gradleName;
    /**
     * isAudit and classOpen are int flags with no defined values here, so any int is accepted.
     */
    private int isAudit;
    private int classOpen;
    private String userName;
    private String classCode;
    private int classGroupID;

    /**
     * A plain int with no defined values in this class.
     */
    private int updateFrom;

    private String classPhoto;

    private String schoolName;

    private String classLogo;

    public String getClassLogo() {
        return classLogo;
    }

    public void setClassLogo(String classLogo) {
        this.classLogo = classLogo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getClassGroupID() {
        return classGroupID;
    }

    public void setClassGroupID(int classGroupID) {
        this.classGroupID = classGroupID;
    }

    public String getClassPhoto() {
        return classPhoto;
    }

    public void setClassPhoto(String classPhoto) {
        this.classPhoto = classPhoto;
    }

    public int getUpdateFrom() {
        return updateFrom;
    }

    public void setUpdateFrom(int updateFrom) {
        this.updateFrom = updateFrom;
    }

    public int getClassID() {
        return classID;
    }

    public int getClassRole() {
        return classRole;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public void setClassRole(int classRole) {
        this.classRole = classRole;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(int schoolID) {
        this.schoolID = schoolID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public int getCreateID() {
        return createID;
    }

    public void setCreateID(int createID) {
        this.createID = createID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradleName() {
        return gradleName;
    }

    public void setGradleName(String gradleName) {
        this.gradleName = gradleName;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public int getClassOpen() {
        return classOpen;
    }

    public void setClassOpen(int classOpen) {
        this.classOpen = classOpen;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields in declaration order and quotes the string fields, so a null
        // string appears as 'null'.
        return "ClassEntity{" +
                "classID=" + classID +
                ", classRole=" + classRole +
                ", createTime=" + createTime +
                ", schoolID=" + schoolID +
                ", createID=" + createID +
                ", createName='" + createName + '\'' +
                ", year='" + year + '\'' +
                ", className='" + className + '\'' +
                ", gradleName='" + gradleName + '\'' +
                ", isAudit=" + isAudit +
                ", classOpen=" + classOpen +
                ", userName='" + userName + '\'' +
                ", classCode='" + classCode + '\'' +
                ", classGroupID=" + classGroupID +
                ", updateFrom=" + updateFrom +
                ", classPhoto='" + classPhoto + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", classLogo='" + classLogo + '\'' +
                '}';
    }
}
