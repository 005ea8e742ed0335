/*
 * Pushed list of unhandled demand ids, tagged with an identifier and an enterprise id. The number
 * of unhandled demands is the size of demandUnhandle.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送的未处理的id数组，可以得到未处理的数量和id
 */
public class DemandUnhandlePushEntry {
    /*标识(唯一)*/
    private String unhandleId;
    /*未处理需求的id列表*/
    private List<String> demandUnhandle = new ArrayList<>();
    /*企业id*/
    private String       enterPriseId;

    public String getUnhandleId() {
        return unhandleId;
    }

    public void setUnhandleId(String unhandleId) {
        this.unhandleId = unhandleId;
    }

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    /**
     * Starts empty and is returned live, so the count is always the current list size.
     */
    public List<String> getDemandUnhandle() {
        return demandUnhandle;
    }

    public void setDemandUnhandle(List<String> demandUnhandle) {
        this.demandUnhandle = demandUnhandle;
    }
}
