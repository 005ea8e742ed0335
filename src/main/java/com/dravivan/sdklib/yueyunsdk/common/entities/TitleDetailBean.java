package com.dravivan.sdklib.yueyunsdk.common.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A question in published org content: type 0/1 choice, 2 text, its text and options.
 */
public class TitleDetailBean {

    private int type;
    private String titleDescribe;
    /**
     * Starts as an empty list and has no setter. For a text question (type 2) it may stay empty.
     */
    private List<String> optionsArray = new ArrayList<>();

    public int getType() {
        return type;
    }

    public String getTitleDescribe() {
        return titleDescribe;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getOptionsArray() {
        return optionsArray;
    }
}
