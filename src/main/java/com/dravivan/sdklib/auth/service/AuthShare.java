/*
 * Keeps one process-wide holder of login details (user id, password, remember and auto-login
 * flags, state and type codes) that callers read and write through plain accessors. It also builds
 * a fixed pool of five named threads once, at first access. It gives access to the private
 * "SP_UPDATE_INFO" preferences file through the context returned by SdkInitializer.
 */
package com.dravivan.sdklib.auth.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.common.service.BaseServiceShare;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class AuthShare extends BaseServiceShare {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed object.
     */
    private static volatile AuthShare instance;
    private String userId;
    private String password;
    private boolean rememberMe, autoLogin;
    private int state;
    private int type;
    private ExecutorService threadPool;

    private AuthShare(){
        super();
        // The thread name ends in the runnable's hash code, so two threads can end up with the
        // same name.
        threadPool = Executors.newFixedThreadPool(5, new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(r, "ThreadPoolManager_fixedService_" + r.hashCode());
            }
        });
    }

    public static AuthShare getInstance(){

        // The outer check avoids locking once the instance exists. The inner check stops two
        // racing threads from both constructing one.
        if (instance == null) {
            synchronized (AuthShare.class) {
                if (instance == null) {
                    instance = new AuthShare();
                }
            }
        }
        return instance;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public SharedPreferences getUpdatePrefs() {
        // The file is looked up again on each call through the application context.
        return SdkInitializer.getAppContext().getSharedPreferences("SP_UPDATE_INFO",
                Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getUpdateEditor() {
        // Returns a new editor on each call. Changes persist only after apply or commit on that
        // same editor.
        return getUpdatePrefs().edit();
    }
}
