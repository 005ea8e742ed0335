/*
 * Immutable bundle of a request type, a timeline user id and a timestamp, all set once by the
 * constructor with no setters.
 */
package com.dravivan.sdklib.yueyunsdk.circle.entities;

public class CircleIdsReqBean {

    private int reqType;//获取类型
    private int userId;//时间线用户id
    private long timestamp;//更多操作时间

    public CircleIdsReqBean(int reqType,int userId,long timestamp){
        this.reqType = reqType;
        this.userId = userId;
        this.timestamp = timestamp;
    }

    public int getReqType() {
        return reqType;
    }

    public int getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
