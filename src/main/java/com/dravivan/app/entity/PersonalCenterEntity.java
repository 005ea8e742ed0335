package com.dravivan.app.entity;

/**
 * One row of the personal centre list: its icon and its title.
 */
public class PersonalCenterEntity {
    private int img;
    private String text;

    /**
     * Both values are fixed at construction; there are no setters.
     */
    public PersonalCenterEntity(int img, String text) {
        this.img = img;
        this.text = text;
    }

    public int getImg() {
        return img;
    }

    public String getText() {
        return text;
    }
}
