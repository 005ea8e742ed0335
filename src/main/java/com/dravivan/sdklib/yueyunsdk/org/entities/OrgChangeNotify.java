/*
 * Announces that an organization was updated or disbanded and carries the affected entity; both
 * values are fixed when the object is built.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

public class OrgChangeNotify {

    public static enum Type {

        UPDATE,DISBAND
    }

    private Type type;

    private OrgEntity orgEntity;


    public Type getType() {
        return type;
    }

    public OrgEntity getOrgEntity() {
        return orgEntity;
    }

    public OrgChangeNotify(Type type, OrgEntity orgEntity) {

        this.type = type;
        this.orgEntity = orgEntity;
    }
}
