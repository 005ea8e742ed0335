/*
 * Plain holder for one parsed peer message: sender and receiver iids, a business tag and a param,
 * filled through setters by P2pCodec.parseP2pMessage; the class has no getters.
 */
package com.dravivan.sdklib.p2p.model;

/**
 * P2P消息
 *
 */
public class P2pMessage {
    private int fromIid;
    private int toIid;
    /**
     * Filled from key "e" by P2pCodec.parseP2pMessage.
     */
    private String businessTag; // 业务数据标记
    private String param;

    public void setFromIid(int fromIid) {
        this.fromIid = fromIid;
    }

    public void setToIid(int toIid) {
        this.toIid = toIid;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
