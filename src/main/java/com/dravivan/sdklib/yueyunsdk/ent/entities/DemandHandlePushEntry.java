/*
 * Pushed details of a handled demand: ids for the demand, enterprise, originator and handler, the
 * result code, handle and launch times, title, text, attached files and a read flag. Every member
 * is a plain getter or setter. The attachment list starts empty, and setAttaths swaps in the given
 * reference. The enterprise id accessors here are spelled getEnterpriseId/setEnterpriseId, while
 * DemandEntry and DemandPushEntry use getEnterPriseId, so code that reaches these classes by
 * property name must use each one's own spelling.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送的是处理需求的详情
 */
public class DemandHandlePushEntry {
    /*需求id*/
    private String demandId;
    /*企业id*/
    private String     enterpriseId;
    /*处理结果(处理中0,已处理或跳过结果如下 拒绝(0） 同意(1)）*/
    private int  handleResult;
    /*处理时间*/
    private long       handleTime;
    /*照片*/
    private List<FileParam> attaths = new ArrayList<>();
    /*文字 */
    private String     desc;
    /*来源Id*/
    private int      originator;
    /*列表标题*/
    private String         title;
    /*需求的类型*/
    private int  demandType;
    /*需求处理人的id*/
    private int  handlerId;
    /*需求创建的时间*/
    private long launchTime;
    /*是否已读*/
    private int    isRead;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    /**
     * Stored exactly as set; the setter does not restrict the value to the codes named on the
     * field.
     */
    public int getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(long handleTime) {
        this.handleTime = handleTime;
    }

    /**
     * Returns the live list, so edits through it change this entry.
     */
    public List<FileParam> getAttaths() {
        return attaths;
    }

    public void setAttaths(List<FileParam> attaths) {
        this.attaths = attaths;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getOriginator() {
        return originator;
    }

    public void setOriginator(int originator) {
        this.originator = originator;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
    }

    public int getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(int handlerId) {
        this.handlerId = handlerId;
    }

    /**
     * Spelled launchTime here, while DemandEntry and DemandPushEntry call the same kind of value
     * lunchTime.
     */
    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    /**
     * An int flag rather than a boolean, so any value can be stored.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

}
