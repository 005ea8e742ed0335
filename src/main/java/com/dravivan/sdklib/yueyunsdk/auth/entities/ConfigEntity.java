/*
 * Holds one user's login settings as an id, a login id, a password and the remember-password and
 * auto-login flags. Every field can be set, but only the password can be read back through this
 * class.
 */
package com.dravivan.sdklib.yueyunsdk.auth.entities;

/**
 * The login settings kept on the device.
 */
public class ConfigEntity {

    private int iid;
    private String loginId;
    private String password;
    private boolean rememberPwd;
    private boolean autoLogin;

    public void setIid(int iid) {
        this.iid = iid;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRememberPwd(boolean rememberPwd) {
        this.rememberPwd = rememberPwd;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
