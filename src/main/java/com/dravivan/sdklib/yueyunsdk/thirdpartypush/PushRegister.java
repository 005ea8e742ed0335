/*
 * Common contract for each vendor's push register: start registration, record a received token,
 * and track whether it differs from the saved one.
 */
package com.dravivan.sdklib.yueyunsdk.thirdpartypush;

import android.app.Application;

/**
 * 各厂商注册回调等的统一接口，
 */
public interface PushRegister {
    public void register(Application application);

    public void handleGetToken(String token);

    public void resetToken();

    public void saveToken();

    public String getToken();

    public boolean tokenChanged();

}
