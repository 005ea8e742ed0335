/*
 * Null-object PushRegister used when no vendor register matches the device. Every method does
 * nothing, getToken gives null and tokenChanged gives false.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush;

import android.app.Application;

/**
 * 提供默认实现避免空指针异常
 */
public class DefaultPushRegister implements PushRegister {
    public static final String TAG = DefaultPushRegister.class.getSimpleName();

    private static DefaultPushRegister instance = null;

    private DefaultPushRegister(){
    }
    /**
     * Lazy singleton with double-checked locking; the private constructor keeps this the only
     * instance.
     */
    public static DefaultPushRegister getDefaultPushRegisterInstance() {
        if (instance == null) {
            synchronized (DefaultPushRegister.class) {
                if (instance == null) {
                    instance = new DefaultPushRegister();
                }
            }
        }
        return instance;
    }

    @Override
    public void register(Application application) {

    }


    @Override
    public void handleGetToken(String token) {

    }

    @Override
    public void resetToken() {

    }

    @Override
    public void saveToken() {

    }

    @Override
    public String getToken() {
        return null;
    }
    @Override
    public boolean tokenChanged() {
        // Always false, so a caller that gates saveToken on tokenChanged never goes ahead.
        return false;
    }

}
