package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * A user related to me in classes, with the relation.
 */
public class MyAboutUser {

    private int userIDD;
    /**
     * userProperty is a raw int with no meaning defined here.
     */
    private int userProperty;

    public int getUserIDD() {
        return userIDD;
    }

    public void setUserIDD(int userIDD) {
        this.userIDD = userIDD;
    }

    public int getUserProperty() {
        return userProperty;
    }

    public void setUserProperty(int userProperty) {
        this.userProperty = userProperty;
    }
}
