/*
 * Mutable record of one login, made up of an account, an auto-login flag and an iid.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

/**
 * 登录信息
 */
public class LoginRecord {
    private String userAccount;
    private boolean autoLogin = false;
    /**
     * -1 is the value until setIid is called, and autoLogin likewise starts false.
     */
    private int iid = -1;


    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /**
     * The accessors are named account while the field is userAccount, and toString prints it under
     * that name with iid shown as id.
     */
    public String getAccount() {
        return userAccount;
    }

    public void setAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @Override
    public String toString() {
        return "LoginRecord{" +
                "id=" + iid +
                ", userAccount='" + userAccount + '\'' +
                ", autoLogin=" + autoLogin +
                '}';
    }
}
