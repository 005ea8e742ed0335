/*
 * Mutable holder for one outgoing request: routing ints, a message id, the payload bytes with
 * their length, an ack type, an optional third-party parameter object and extra bytes. Callers
 * fill it through setters before passing it on, and the class validates nothing.
 */
package com.dravivan.sdklib.prefs;

import java.util.Arrays;

/**
 * 发送请求对象
 */
public class RequestParam {

    /**
     * 消息类型
     */
    private int mid;
    /**
     * 消息子类型
     */
    private int cid;
    /**
     * 发送方
     */
    private int fromIId;
    /**
     * 接收方
     */
    private int toIId;
    /**
     * 消息id
     */
    private long msgId;
    /**
     * 业务数据
     */
    private byte[] data;
    /**
     * 业务数据长度
     */
    private int len;
    /**
     * 当前用户ID
     */
    private int uid;
    /**
     * 延时时间
     */
    private int timeout;
    /**
     * 确认类型
     */
    private int ackType;
    /**
     * 第三方请求参数对象
     */
    private ThirdReqParam thirdReqParam;
    /**
     * 附加数据
     */
    private byte[] extraData;

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getFromIId() {
        return fromIId;
    }

    public void setFromIId(int fromIId) {
        this.fromIId = fromIId;
    }

    public int getToIId() {
        return toIId;
    }

    public void setToIId(int toIId) {
        this.toIId = toIId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Keeps len in step with the payload: setData(new byte[5]) sets len to 5. Null data throws
     * NullPointerException on data.length. The array is stored by reference, so later changes by
     * the caller show through getData.
     */
    public void setData(byte[] data) {
        this.data = data;
        this.setLen(data.length);
    }

    @Deprecated
    public void setDataString(String dataStr) {
        // getBytes uses the platform default charset, so len counts encoded bytes rather than
        // characters: "é" in UTF-8 gives 2.
        byte[] data = dataStr.getBytes();
        this.setData(data);
        this.setLen(data.length);
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getAckType() {
        return ackType;
    }

    public void setAckType(int ackType) {
        this.ackType = ackType;
    }

    public ThirdReqParam getThirdReqParam() {
        return thirdReqParam;
    }

    public void setThirdReqParam(ThirdReqParam thirdReqParam) {
        this.thirdReqParam = thirdReqParam;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        // extraData is not printed. data appears as signed decimals, so a byte 0xFF shows as -1.
        return "ReqParam{" +
                "mid=" + mid +
                ", cid=" + cid +
                ", fromIId=" + fromIId +
                ", toIId=" + toIId +
                ", msgId=" + msgId +
                ", data=" + Arrays.toString(data) +
                ", len=" + len +
                ", uid=" + uid +
                ", timeout=" + timeout +
                ", ackType=" + ackType +
                ", thirdReqParam=" + thirdReqParam +
                '}';
    }
}
