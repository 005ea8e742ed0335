/*
 * Plain data holder for a category's id, name and curriculum type.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * A category of lessons or organizations.
 */
public class CategoryEntity {

    private int categoryID;
    private String categoryName;
    /**
     * curriculumType has a setter but no getter here, so this class's methods cannot read it back.
     */
    private int curriculumType;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCurriculumType(int curriculumType) {
        this.curriculumType = curriculumType;
    }
}
