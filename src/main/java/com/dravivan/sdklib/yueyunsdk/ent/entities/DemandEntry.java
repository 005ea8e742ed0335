/*
 * Describes a demand being sent: enterprise id, type, handler id, text, demand id, launch time and
 * attached files. The attachment list starts empty, so getAttaths returns a list unless null is
 * passed to setAttaths.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送需求
 */

public class DemandEntry {

    private String enterPriseId;
    /*发起类型*/
    private int type;
    /*所有者*/
    private int handler;
    /*发送文本*/
    private String desc;
    /*需求id*/
    private String demandId;
    /*发起时间*/
    private long   lunchTime;
    /*发送图片*/
    private List<FileParam> attaths = new ArrayList<>();

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHandler() {
        return handler;
    }

    public void setHandler(int handler) {
        this.handler = handler;
    }

    /**
     * Returns the live list, so adding to it changes this entry.
     */
    public List<FileParam> getAttaths() {
        return attaths;
    }

    /**
     * Stores the given reference as is; later changes to that list show through here.
     */
    public void setAttaths(List<FileParam> attaths) {
        this.attaths = attaths;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    /**
     * Named lunchTime here and in DemandPushEntry, but launchTime in DemandHandlePushEntry and the
     * ChildEntry of DemandUnandleBatchEntry.
     */
    public long getLunchTime() {
        return lunchTime;
    }

    public void setLunchTime(long lunchTime) {
        this.lunchTime = lunchTime;
    }
}
