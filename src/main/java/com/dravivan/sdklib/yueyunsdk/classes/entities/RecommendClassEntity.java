/*
 * Holds one recommended class as filled through its setters: id, name, logo, numeric class type,
 * label and page number.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * A class recommended to the user.
 */
public class RecommendClassEntity {

    /**
     * The class id is a String here, whereas HomeWorkEntity, StudentEntity and TrackRecordEntity
     * hold classID as an int.
     */
    private String classID;
    private String className;
    private String classLogo;
    private int classType;
    private String label;
    private int page;

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassLogo(String classLogo) {
        this.classLogo = classLogo;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
