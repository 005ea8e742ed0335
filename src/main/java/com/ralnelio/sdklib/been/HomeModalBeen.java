/*
 * Holds one home item's address, type, lesson category id, category name and logo id, with plain
 * getters and setters. It implements Serializable, so it can be passed as a Serializable extra.
 * Every field is a String or an int, which keeps serialization working.
 */
package com.ralnelio.sdklib.been;

import java.io.Serializable;

public class HomeModalBeen implements Serializable {
    private String urlMsg; //文章地址
    private int type;
    private int lessonCategoryId;
    private String category;
    private String logoId;

    public String getUrlMsg() {
        return urlMsg;
    }

    public void setUrlMsg(String urlMsg) {
        this.urlMsg = urlMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLessonCategoryId() {
        return lessonCategoryId;
    }

    public void setLessonCategoryId(int lessonCategoryId) {
        this.lessonCategoryId = lessonCategoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    @Override
    public String toString() {
        // The printout lists every field except urlMsg.
        return "HomeModalBeen{" +
                "type=" + type +
                ", lessonCategoryId=" + lessonCategoryId +
                ", category='" + category + '\'' +
                ", logoId='" + logoId + '\'' +
                '}';
    }
}
