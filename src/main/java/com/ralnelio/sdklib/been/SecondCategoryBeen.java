/*
 * Second-level category tied to its parent through firstCategoryID, and Serializable. categoryId
 * has no setter, while the name and the parent id can be changed after the object is created.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

/**
 * 课程二级分类
 */
public class SecondCategoryBeen implements Serializable {

    private int categoryId;
    private String categoryName;
    private int firstCategoryID;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getFirstCategoryID() {
        return firstCategoryID;
    }

    public void setFirstCategoryID(int firstCategoryID) {
        this.firstCategoryID = firstCategoryID;
    }
}
