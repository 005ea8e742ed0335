package com.dravivan.sdklib.yueyunsdk.common.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A question in published org content: type 0/1 choice, 2 text, its text and options.
 */
public class TitleDetailBean {

    private int type;
    private String titleDescribe;
    private List<String> optionsArray = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitleDescribe() {
        return titleDescribe;
    }

    public void setTitleDescribe(String titleDescribe) {
        this.titleDescribe = titleDescribe;
    }

    public List<String> getOptionsArray() {
        return optionsArray;
    }

    public void setOptionsArray(List<String> optionsArray) {
        this.optionsArray = optionsArray;
    }
}
