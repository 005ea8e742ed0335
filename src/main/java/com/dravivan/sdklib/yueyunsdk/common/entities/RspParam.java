/*
 * Holds the header fields of one response: error code, module and command ids, and the message id
 * in both numeric and raw byte form. It also holds a timestamp, an extension string, a length,
 * sender and receiver ids, third-party ids and a business tag. It is a mutable holder that is
 * built empty or copied from another instance. ThirdRspParam extends it and overrides the
 * third-party accessors.
 */
package com.dravivan.sdklib.yueyunsdk.common.entities;

import java.util.Arrays;

/**
 * @Description 请求返回参数传输封装
 */
public class RspParam {

    /**
     * Numbers start at 0 and param starts as an empty string. businessTag is the only string field
     * left null on a new instance.
     */
    private int     errcode     = 0;// 错误码：0表示成功
    private int     mid         = 0;// 模块ID
    private int     cid         = 0;// 命令ID
    private long    msgId       = 0;// 报文的唯一标识
    /**
     * Raw bytes of the message id, kept alongside the numeric msgId; null until set.
     */
    private byte[]  msgIdFullBytes = null;
    /** 秒数 */
    private long timestamp = 0;
    /**
     * 扩展信息
     */
    private String  param       = "";// 扩展信息
    private int     len         = 0;// 数据包的长度
    /**与thirdMid进行区分，第三方暂时属于应用层，与框架是平级，在框架层没有实体对应*/
    private int     thirdMid;
    private int     thirdCid;

    private int     fiid       =0; /** 消息发送端IID */
    private int     tiid       =0; /** 消息接收端IID */

    @Deprecated
    private int toIid = 0;

    private String businessTag;

    public RspParam() {
        super();
    }

    /**
     * Reads the source through its getters, so for a ThirdRspParam source the third-party ids come
     * from that subclass's own fields. The id byte array is duplicated with Arrays.copyOf, so the
     * copy does not share it, and a null array stays null.
     */
    public RspParam(RspParam rspParam){
        this.errcode = rspParam.getErrcode();
        this.mid = rspParam.getMid();
        this.cid = rspParam.getCid();
        this.msgId = rspParam.getMsgId();
        byte[] srcMsgIdFullBytes = rspParam.getMsgIdFullBytes();
        this.msgIdFullBytes = srcMsgIdFullBytes == null ? null : Arrays.copyOf(srcMsgIdFullBytes, srcMsgIdFullBytes.length);
        this.param = rspParam.getParam();
        this.len = rspParam.getLen();
        this.len = rspParam.getLen();
        this.fiid = rspParam.getFiid();
        this.tiid = rspParam.getTiid();
        this.timestamp = rspParam.getTimestamp();
        this.thirdMid = rspParam.getThirdMid();
        this.thirdCid = rspParam.getThirdCid();
        this.toIid = rspParam.getToIid();
        this.businessTag = rspParam.getBusinessTag();
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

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

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getThirdMid() {
        return thirdMid;
    }

    public void setThirdMid(int thirdMid) {
        this.thirdMid = thirdMid;
    }

    public int getThirdCid() {
        return thirdCid;
    }

    public void setThirdCid(int thirdCid) {
        this.thirdCid = thirdCid;
    }

    public int getFiid() {
        return fiid;
    }

    public void setFiid(int fiid) {
        this.fiid = fiid;
    }

    public int getTiid() {
        return tiid;
    }

    public void setTiid(int tiid) {
        this.tiid = tiid;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getMsgIdFullBytes() {
        return msgIdFullBytes;
    }

    /**
     * Keeps the caller's array as given, unlike the copy constructor, so later changes to that
     * array show up here.
     */
    public void setMsgIdFullBytes(byte[] msgIdFullBytes) {
        this.msgIdFullBytes = msgIdFullBytes;
    }

    /**
     * Arrays.toString prints the byte array element by element, or "null" when it is unset.
     */
    @Override
    public String toString() {
        return "RspParam{" +
                "errcode=" + errcode +
                ", mid=" + mid +
                ", cid=" + cid +
                ", msgId=" + msgId +
                ", msgIdFullBytes=" + Arrays.toString(msgIdFullBytes) +
                ", param='" + param + '\'' +
                ", len=" + len +
                ", fiid=" + fiid +
                ", tiid=" + tiid +
                ", timestamp=" + timestamp +
                ", thirdMid=" + thirdMid +
                ", thirdCid=" + thirdCid +
                ", toIid=" + toIid +
                ", businessTag='" + businessTag + '\'' +
                '}';
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    @Deprecated
    public int getToIid() {
        return toIid;
    }
    @Deprecated
    public void setToIid(int toIid) {
        this.toIid = toIid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
