/*
 * Teacher profile, Serializable so it can go into an Intent or Bundle. It carries two identifiers,
 * the string teacherId and the int teacherUserId, along with a name, logo, description texts,
 * tags, type and a link.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 名师
 */
public class TeacherBeen implements Serializable {

    private String teacherId;
    private int teacherUserId;
    private String teacherName;
    private String logoId;
    private String desc;
    private String introduce;
    /**
     * tags is a single string, not a list.
     */
    private String tags;
    private String typeName;
    private String url;
    private boolean collect;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public int getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(int teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTags() {
        return tags;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * collect has a setter, as do the ids, name, logo and desc, while introduce, tags, typeName
     * and url are read-only.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
