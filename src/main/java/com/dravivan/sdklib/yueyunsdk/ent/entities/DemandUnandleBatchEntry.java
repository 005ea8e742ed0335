/*
 * Reply to a request for unhandled demands: a list of ChildEntry records, each holding one
 * demand's enterprise id, demand id, type, handler, attached files, description, originator and
 * launch time. The outer list starts empty, and setDemandUnhandle replaces it by reference. This
 * reply carries full demand records, while DemandUnhandlePushEntry carries only demand ids.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

import com.dravivan.sdklib.yueyunsdk.common.entities.FileParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 发请求得到的回复
 */
public class DemandUnandleBatchEntry {

    private List<ChildEntry> demandUnhandle = new ArrayList<>();

    /**
     * Returns the live list, so changes made by callers affect this reply.
     */
    public List<ChildEntry> getDemandUnhandle() {
        return demandUnhandle;
    }

    public void setDemandUnhandle(List<ChildEntry> demandUnhandle) {
        this.demandUnhandle = demandUnhandle;
    }

    /**
     * A static nested class, so a ChildEntry can be created on its own, without an enclosing
     * DemandUnandleBatchEntry.
     */
    public static class ChildEntry {
        /*企业id*/
        private String     enterpriseId;
        /*需求id*/
        private String     demandId;
        /*需求类型*/
        private int  demandType;
        /*处理人id*/
        private int  handler;
        /*发送图片 */
        private List<FileParam> attaths = new ArrayList<>();
        /*文本描述*/
        private String     contentDesc;
        /*需求发起人*/
        private int  originator;
        /*发起时间*/
        private long       launchTime;

        public String getDemandId() {
            return demandId;
        }

        public void setDemandId(String demandId) {
            this.demandId = demandId;
        }

        public int getHandler() {
            return handler;
        }

        public void setHandler(int handler) {
            this.handler = handler;
        }

        public int getDemandType() {
            return demandType;
        }

        public void setDemandType(int demandType) {
            this.demandType = demandType;
        }

        /**
         * The demand text is held as contentDesc here, while the other demand classes call it
         * desc.
         */
        public String getContentDesc() {
            return contentDesc;
        }

        public void setContentDesc(String contentDesc) {
            this.contentDesc = contentDesc;
        }

        public int getOriginator() {
            return originator;
        }

        public void setOriginator(int originator) {
            this.originator = originator;
        }

        /**
         * Spelled launchTime here, matching DemandHandlePushEntry rather than the lunchTime of
         * DemandEntry.
         */
        public long getLaunchTime() {
            return launchTime;
        }

        public void setLaunchTime(long launchTime) {
            this.launchTime = launchTime;
        }

        /**
         * The list starts empty and is returned live, not copied.
         */
        public List<FileParam> getAttaths() {
            return attaths;
        }

        public void setAttaths(List<FileParam> attaths) {
            this.attaths = attaths;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }
    }
}
