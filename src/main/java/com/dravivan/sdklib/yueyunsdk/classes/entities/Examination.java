/*
 * Write-only holder: setters fill the examination id, child id and result text, and this class
 * declares no getter for any of them.
 */
package com.dravivan.sdklib.yueyunsdk.classes.entities;

/**
 * The result of an examination of one child.
 */
public class Examination {

    private String examinationID;
    private int childID;
    private String resultContent;

    public void setExaminationID(String examinationID) {
        this.examinationID = examinationID;
    }

    public void setChildID(int childID) {
        this.childID = childID;
    }

    public void setResultContent(String resultContent) {
        this.resultContent = resultContent;
    }
}
