/*
 * Pairs an enterprise id with its display name, as two plain properties. EnterpriseEntity extends
 * it with position, manager and department sync fields.
 */
package com.dravivan.sdklib.yueyunsdk.ent.entities;

/**
 * An enterprise the user belongs to.
 */
public class EntInfo {

    private String enterpriseId;
    private String enterpriseName;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
