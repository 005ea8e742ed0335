package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * The account and enterprise a user signs in to.
 */
public class EnterpriseAuthEntity {

    /**
     * Only getters exist, so nothing in this class sets these three fields.
     */
    private String userName;
    private String password;
    private String enterpriseId;

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }
}
