/*
 * Carries one membership change for an organization: the org id, whether the member was added,
 * deleted or updated, and the affected member entry. The constructor sets all three and there are
 * no setters.
 */
package com.dravivan.sdklib.yueyunsdk.org.entities;

public class OrgUserChangeNotify{

    public enum Type{
        ADD,
        DELETE,
        UPDATE
    }

    private String orgId;
    private Type type;
    private OrgMemberEntry memberEntry;

    public OrgUserChangeNotify(String orgId, Type type, OrgMemberEntry memberEntry){
        this.orgId = orgId;
        this.type = type;
        this.memberEntry = memberEntry;
    }

    public String getOrgId() {
        return orgId;
    }

    public Type getType() {
        return type;
    }

    public OrgMemberEntry getMemberEntry() {
        return memberEntry;
    }
}
