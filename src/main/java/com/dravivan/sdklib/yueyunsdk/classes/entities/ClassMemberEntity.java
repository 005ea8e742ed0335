/*
 * Holds a member's user type, iid and name plus a teacher flag.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * A member of a class; user type 4 is a student, the others teach.
 */
public class ClassMemberEntity {

    private int userType;
    private int userIID;
    private String userName;
    /**
     * The teacher flag is set on its own, not derived from userType, and has no getter in this
     * class, so keeping it in step with userType falls to callers.
     */
    private boolean teacher;

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserIID() {
        return userIID;
    }

    public void setUserIID(int userIID) {
        this.userIID = userIID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }
}
