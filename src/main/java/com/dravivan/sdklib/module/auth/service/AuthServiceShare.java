/*
 * Keeps auth state in one lazily created process-wide instance. Login type and mode, account,
 * password, and the remember-password and auto-login flags are held only in memory until callers
 * set or read them. It also returns the app-private SharedPreferences file for update info, which
 * uses the SHARE_KEY constants as keys, and runs submitted tasks on a shared pool of five threads.
 */
package com.dravivan.sdklib.module.auth.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravivan.sdklib.component.sdk.SdkManager;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class AuthServiceShare extends BaseServiceShare {

    private int loginType;
    private int loginMode;
    private String userAccount;
    private String mPassword;
    private boolean mRememberPwd;//是否记住密码
    private boolean mAutoLogin;//自动登陆

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * object.
     */
    private static volatile AuthServiceShare instance = null;

    private AuthServiceShare() {

    }

    public static AuthServiceShare getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two racing
        // threads from each creating one.
        if (instance == null) {
            synchronized (AuthServiceShare.class) {
                if (instance == null) {
                    instance = new AuthServiceShare();
                }
            }
        }
        return instance;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(int loginMode) {
        this.loginMode = loginMode;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getAccount() {
        return userAccount;
    }

    public void setAccount(String account) {
        this.userAccount = account;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }

    public boolean isRememberPwd() {
        return mRememberPwd;
    }

    public void setRememberPwd(boolean rememberPwd) {
        this.mRememberPwd = rememberPwd;
    }

    public boolean isAutoLogin() {
        return mAutoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.mAutoLogin = autoLogin;
    }

    public static final String SHARE_KEY_UPDATE_MAIN_VERSION = "SHARE_KEY_UPDATE_MAIN_VERSION";
    public static final String SHARE_KEY_UPDATE_SUB_VERSION = "SHARE_KEY_UPDATE_SUB_VERSION";
    public static final String SHARE_KEY_UPDATE_URL = "SHARE_KEY_UPDATE_URL";
    public static final String SHARE_KEY_UPDATE_DESC = "SHARE_KEY_UPDATE_DESC";
    public static final String SP_UPDATE_INFO = "SP_UPDATE_INFO";
    /**
     * Each call looks the file up again by name through SdkManager's context. MODE_PRIVATE keeps
     * it readable only by this app.
     */
    public SharedPreferences getUpdateSP() {
        return SdkManager.getContext().getSharedPreferences(SP_UPDATE_INFO, Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, and edits persist only after the caller commits or applies
     * them.
     */
    public SharedPreferences.Editor getUpdateEditor() {
        return getUpdateSP().edit();
    }

    /**
     * At most five threads run tasks, and further tasks wait in the pool's unbounded queue.
     */
    private ExecutorService fixedService = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ThreadPoolManager_fixedService_" + runnable.hashCode());
            return thread;
        }
    });

    /**
     * Returns at once without waiting for the task to run.
     */
    public void executeInFixedPool(Runnable task) {
        fixedService.execute(task);
    }
}
