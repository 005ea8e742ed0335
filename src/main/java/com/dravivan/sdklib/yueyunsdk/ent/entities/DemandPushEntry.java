/*
 * Pushed summary of a sent demand: its id, type code, read flag, originator, enterprise id,
 * attached files, handle result, handler, title, text and submit time. Every member is a plain
 * getter or setter, and no field is validated. The attachment list starts empty and is replaced by
 * reference in setAttaths. Unlike DemandHandlePushEntry, this class has no handle time.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送的是所有发送需求的信息
 */
public class DemandPushEntry {
    /*需求id*/
    private String     demandId;
    /*需求类型（需求类型（1-报表;2-求助;3-绑定考勤机;4-补办晚餐;5-创建企业号页面;6-创建群组;7、工作汇报;8-开门;100-其他类型）)*/
    private int  demandType;
    /*是否为已读状态*/
    private int    isRead;
    /*发起需求的id*/
    private int  originator;
    /*企业id*/
    private String     enterPriseId;
    /*需求图片Id*/
    private List<FileParam> attaths = new ArrayList<>();
    /*处理结果(分别代表 拒绝(0） 同意(1) 跳过(2) 未处理(3))*/
    private int  handleResult;
    /*处理人id*/
    private int  handlerId;
    /*需求的标题*/
    private String     title;
    /*需求的描述*/
    private String     desc;
    /*需求提交时间*/
    private long       lunchTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    /**
     * Returns the raw type code; codes outside those listed on the field are accepted by the
     * setter.
     */
    public int getDemandType() {
        return demandType;
    }

    public void setDemandType(int demandType) {
        this.demandType = demandType;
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

    /**
     * The submit time, spelled lunchTime here as in DemandEntry.
     */
    public long getLunchTime() {
        return lunchTime;
    }

    public void setLunchTime(long lunchTime) {
        this.lunchTime = lunchTime;
    }

    /**
     * Returns the live list; changes made through it stay in this entry.
     */
    public List<FileParam> getAttaths() {
        return attaths;
    }

    public void setAttaths(List<FileParam> attaths) {
        this.attaths = attaths;
    }

    /**
     * Returns the raw result code; nothing limits it to the four values listed on the field.
     */
    public int getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }

    public int getHandlerId() {
        return handlerId;
    }

    public void setHandlerId(int handlerId) {
        this.handlerId = handlerId;
    }

    /**
     * An int flag, not a boolean, stored without checks.
     */
    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
