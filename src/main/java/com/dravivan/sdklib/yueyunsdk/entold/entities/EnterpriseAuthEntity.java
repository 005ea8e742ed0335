package com.dravivan.sdklib.yueyunsdk.entold.entities;

/**
 * The account and enterprise a user signs in to.
 */
public class EnterpriseAuthEntity {

    private String userName;
    private String password;
    private String enterpriseId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
