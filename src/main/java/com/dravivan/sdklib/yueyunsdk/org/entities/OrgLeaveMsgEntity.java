/*
 * Holds one leave message within an organization: a sent bean and a reply bean, the posting and
 * target user ids, the publish and last-handled times, and read and replied flags. Every setter is
 * a plain assignment with no checks. Identity rests on msgId alone, so equals and hashCode agree:
 * two entities with the same msgId match in a set or map even when every other field differs.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

public class OrgLeaveMsgEntity {

    /**
     * orgId, msgId, pubTime, lastHandleTime, sendBean and replyBean have package access, so other
     * classes in this package can read and write them directly without going through the setters.
     */
    String orgId;
    String msgId;
    long pubTime;
    long lastHandleTime;
    LeaveMsgBean sendBean;
    LeaveMsgBean replyBean;
    private int targetUserId;
    private int pubUserId;
    private boolean readed;
    private boolean replyed;

    @Override
    public String toString() {
        return "OrgLeaveMsgEntity{" +
                "orgId='" + orgId + '\'' +
                ", msgId='" + msgId + '\'' +
                ", pubTime=" + pubTime +
                ", lastHandleTime=" + lastHandleTime +
                ", targetUserId=" + targetUserId +
                ", pubUserId=" + pubUserId +
                ", readed=" + readed +
                ", replyed=" + replyed +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrgLeaveMsgEntity that = (OrgLeaveMsgEntity) o;

        return msgId != null ? msgId.equals(that.msgId) : that.msgId == null;

    }

    @Override
    public int hashCode() {
        return msgId != null ? msgId.hashCode() : 0;
    }

    public LeaveMsgBean getReplyBean() {
        return replyBean;
    }

    public void setReplyBean(LeaveMsgBean replyBean) {
        this.replyBean = replyBean;
    }

    public LeaveMsgBean getSendBean() {
        return sendBean;
    }

    public void setSendBean(LeaveMsgBean sendBean) {
        this.sendBean = sendBean;
    }

    public long getLastHandleTime() {
        return lastHandleTime;
    }

    public void setLastHandleTime(long lastHandleTime) {
        this.lastHandleTime = lastHandleTime;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public boolean isReplyed() {
        return replyed;
    }

    public void setReplyed(boolean replyed) {
        this.replyed = replyed;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public int getPubUserId() {
        return pubUserId;
    }

    public void setPubUserId(int pubUserId) {
        this.pubUserId = pubUserId;
    }
}
