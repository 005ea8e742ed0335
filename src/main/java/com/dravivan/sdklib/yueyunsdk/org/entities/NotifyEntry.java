/*
 * Wraps an application record as a notification entry that can be sorted against other
 * notification entries by timestamp. Most getters forward to applyEntry, so it must be set before
 * any of them, or compareTo, is called.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

import com.dravivan.sdklib.yueyunsdk.friend.entities.INotifyEntry;

import java.io.Serializable;

public class NotifyEntry implements INotifyEntry, Serializable {


    private static final long serialVersionUID = -7481791129681664313L;
    int id;

    ApplyEntry applyEntry;

    public static class StatusRead {
        public static final int STATUS_UN_READ = 0;
        public static final int STATUS_READ = 1;
    }

    public static class JOIN_TYPE {

        /** 申请加入VIP团队 **/
        public static final int JOIN_VIP = 2;
        /** 申请加入内部组织 **/
        public static final int JOIN_INTERNAL = 3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ApplyEntry getApplyEntry() {
        return applyEntry;
    }

    public void setApplyEntry(ApplyEntry applyEntry) {
        this.applyEntry = applyEntry;
    }

    @Override
    public String getComparableTimeStamp() {
        return applyEntry.getTimeStamp();
    }

    public String getNickName() {
        return applyEntry.getNickName();
    }

    public int getUserId() {
        return applyEntry.getUserId();
    }

    public String getLogoId() {
        return applyEntry.getLogoId();
    }

    public int getType() {
        return applyEntry.getType();
    }

    public String getOrgName() {
        return applyEntry.getOrgName();
    }

    public int getAck() {
        return applyEntry.getAck();
    }

    public String getOrgId() {
        return applyEntry.getOrgId();
    }

    /**
     * Compares the other entry's timestamp to this one, which reverses the natural order so later
     * timestamps sort first. With this entry at "100" and another at "200", the result is positive
     * and this entry goes after. The timestamps are compared as strings, character by character,
     * and any argument that is not an INotifyEntry makes this return 1.
     */
    @Override
    public int compareTo(Object another) {

        if (another instanceof INotifyEntry) {
            return ((INotifyEntry) another).getComparableTimeStamp().compareTo(applyEntry.getTimeStamp());
        }
        return 1;
    }
}
