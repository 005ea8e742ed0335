/*
 * Pairs one message entity with the kind of change made to it, so a listener can tell a
 * notification from an update or a deletion; both values are fixed at construction.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

public class LeaveMsgChangeNotify {

    public static enum ChangeType {

        NOTIFY  , UPDATE , DELETE;
    }

    private ChangeType changeType;

    private OrgLeaveMsgEntity entity;

    public OrgLeaveMsgEntity getEntity() {
        return entity;
    }

    public ChangeType getChangeType() {
        return changeType;
    }

    public LeaveMsgChangeNotify(OrgLeaveMsgEntity entity,ChangeType changeType) {
        this.entity = entity;
        this.changeType = changeType;
    }
}
