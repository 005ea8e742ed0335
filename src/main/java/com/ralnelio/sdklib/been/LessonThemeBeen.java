/*
 * Groups the lessons of one theme: a theme string plus the list of LessonBeen objects under it,
 * which the setter and getter keep and return by reference. Unlike LessonBeen, it does not
 * implement Serializable.
 */
package com.ralnelio.sdklib.been;

import java.util.List;

/**
 * Desc：课程主题数据  java bean
 */
public class LessonThemeBeen {

    private String theme;// 主题
    private List<LessonBeen> lessonArr;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public List<LessonBeen> getLessonArr() {
        return lessonArr;
    }

    public void setLessonArr(List<LessonBeen> lessonArr) {
        this.lessonArr = lessonArr;
    }

    @Override
    public String toString() {
        return "LessonThemeBeen{" +
                "theme='" + theme + '\'' +
                ", lessonArr=" + lessonArr +
                '}';
    }
}
