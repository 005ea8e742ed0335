/*
 * Holds an enterprise user's profile: iid, nickname, phone number, department info, head image
 * file id, sex and a head-portrait flag. Every member is a plain getter or setter.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * 企业用户信息
 */
public class EntUserInfo {

    /**
     * The numeric fields are boxed Integer, so null can mean "not set" apart from 0. Unboxing a
     * null into an int throws NullPointerException.
     */
    private Integer iid;
    private String userNick;
    private String phoneNumber;
    private String departmentInfo;
    private String headFileId;
    private Integer sex;
    private Integer hasHeadPortrait;

    public Integer getIid() {
        return iid;
    }

    public void setIid(Integer iid) {
        this.iid = iid;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDepartmentInfo() {
        return departmentInfo;
    }

    public void setDepartmentInfo(String departmentInfo) {
        this.departmentInfo = departmentInfo;
    }

    /**
     * May return null; compare it or check for null before using it as an int.
     */
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getHeadFileId() {
        return headFileId;
    }

    public void setHeadFileId(String headFileId) {
        this.headFileId = headFileId;
    }

    /**
     * Also a boxed Integer flag; null and 0 are different values here.
     */
    public Integer getHasHeadPortrait() {
        return hasHeadPortrait;
    }

    public void setHasHeadPortrait(Integer hasHeadPortrait) {
        this.hasHeadPortrait = hasHeadPortrait;
    }
}
