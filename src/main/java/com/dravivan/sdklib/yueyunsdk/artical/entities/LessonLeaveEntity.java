/*
 * Holds one message left on a lesson together with its reply. The message side has an id, text,
 * author name, time, author user id and praise count; the reply side has an id, text, time and
 * replier user id. A local praised flag completes it. Accessors store values unchecked, so unset
 * strings stay null, numbers 0 and isPraise false.
 */
package com.dravivan.sdklib.yueyunsdk.artical.entities;

/**
 * @描述 留言实体
 */

public class LessonLeaveEntity {
    /**
     * setPraise only stores this flag and never touches leavePraiseCount, so a caller that toggles
     * praise has to adjust the count itself.
     */
    private boolean isPraise = false;

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    /**
     * Held as a long like replyTime; the class fixes no unit and only stores what is set.
     */
    private long leaveTime;
    private String leaveID;
    private String leaveContent;
    private String leaveName;
    private String replyID;
    private String replyContent;
    private long replyTime;//回复时间
    private int replyUserID;
    private int leavePraiseCount;//留言点赞数量
    private int leaveUserID;//留言用户ID

    public long getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(long leaveTime) {
        this.leaveTime = leaveTime;
    }

    public int getLeaveUserID() {
        return leaveUserID;
    }

    public void setLeaveUserID(int leaveUserID) {
        this.leaveUserID = leaveUserID;
    }

    public String getLeaveID() {
        return leaveID;
    }

    public void setLeaveID(String leaveID) {
        this.leaveID = leaveID;
    }

    public String getLeaveContent() {
        return leaveContent;
    }

    public void setLeaveContent(String leaveContent) {
        this.leaveContent = leaveContent;
    }

    public String getLeaveName() {
        return leaveName;
    }

    public void setLeaveName(String leaveName) {
        this.leaveName = leaveName;
    }

    public String getReplyID() {
        return replyID;
    }

    public void setReplyID(String replyID) {
        this.replyID = replyID;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public int getReplyUserID() {
        return replyUserID;
    }

    public void setReplyUserID(int replyUserID) {
        this.replyUserID = replyUserID;
    }

    public int getLeavePraiseCount() {
        return leavePraiseCount;
    }

    public void setLeavePraiseCount(int leavePraiseCount) {
        this.leavePraiseCount = leavePraiseCount;
    }

    @Override
    public String toString() {
        // Prints replyTime and replyUserID inside quotes like the strings. It leaves out
        // leaveTime, leaveUserID and isPraise, so log lines never show those three.
        return "LessonLeaveEntity{" +
                "leaveID='" + leaveID + '\'' +
                ", leaveContent='" + leaveContent + '\'' +
                ", leaveName='" + leaveName + '\'' +
                ", replyID='" + replyID + '\'' +
                ", replyContent='" + replyContent + '\'' +
                ", replyTime='" + replyTime + '\'' +
                ", replyUserID='" + replyUserID + '\'' +
                ", leavePraiseCount=" + leavePraiseCount +
                '}';
    }
}
