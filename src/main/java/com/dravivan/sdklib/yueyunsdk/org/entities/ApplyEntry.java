/*
 * Holds one join request to an organization, or the answer to one, as plain fields. Each field has
 * a getter and a setter, except procUserId, which has only a setter. The class implements
 * Serializable and every field is a String or an int, so an instance can go through Java
 * serialization as it stands.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import java.io.Serializable;

/**
 * A request to join an organization, or its answer, as kept in the notify list.
 */
public class ApplyEntry implements Serializable {

    private String orgId;
    private String orgName;
    private int userId;
    private String nickName;
    private int procUserId;
    private int type;
    /**
     * Kept as a String, so sorting entries by it as text follows character order, not numeric
     * order; for example "9" sorts after "10".
     */
    private String timeStamp;
    /**
     * An int, like the ack argument of updateAck in IOrgService, which takes an id and an ack
     * value.
     */
    private int ack;
    private int status;
    private String logoId;
    private int joinType;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProcUserId(int procUserId) {
        this.procUserId = procUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLogoId() {
        return logoId;
    }

    public void setLogoId(String logoId) {
        this.logoId = logoId;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }
}
