/*
 * Thin front for vendor push: register fills PushRegisterFactory with one register per vendor key,
 * and every other method asks the factory for its current register and delegates to it.
 * YueyunClient.init chains its register calls before calling initPush.
 */
package com.dravivan.sdklib.yueyunsdk;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.dravivan.sdklib.yueyunsdk.thirdpartypush.PushRegister;
import com.dravivan.sdklib.yueyunsdk.thirdpartypush.PushRegisterFactory;

/**
 * 外接推送
 */
public final class YueyunPush {

    /**
     * Lazily created by getYueyunPushInstance and shared by every caller.
     */
    private static YueyunPush instance;

    private YueyunPush() {

    }

    public static YueyunPush getYueyunPushInstance() {
        if (instance == null) {
            synchronized (YueyunPush.class) {
                if (instance == null) {
                    instance = new YueyunPush();
                }
            }
        }

        return instance;
    }

    /**
     * 注册手机Push
     *
     * @param mobileType
     * @param register
     */
    public YueyunPush register(MobileType mobileType, PushRegister register) {
        // Keys the register by the enum's string value and returns this so that calls can be
        // chained.
        PushRegisterFactory.getPushRegisterFactoryInstance().registerPush(mobileType.getVal(), register);
        return  this;
    }

    /**
     * initPush
     *
     * @param application
     */
    public void initPush(Application application) {
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears all notifications this app is showing before the register starts.
        manager.cancelAll();
        PushRegisterFactory.getPushRegisterFactoryInstance().getPushRegister().register(application);
    }

    /**
     * 重新获取Token
     */
    public void resetToken() {
        // Like the methods below, acts on whichever register the factory returns at call time.
        PushRegisterFactory.getPushRegisterFactoryInstance().getPushRegister().resetToken();
    }

    /**
     * 获取Token
     */
    public String getToken() {
       return  PushRegisterFactory.getPushRegisterFactoryInstance().getPushRegister().getToken();
    }

    /**
     * 是否需要上报服务器
     * @return
     */
    public boolean needReport() {
       // Reports whether the current register says the token changed.
       return  PushRegisterFactory.getPushRegisterFactoryInstance().getPushRegister().tokenChanged();
    }

    /**
     * 保存Token
     */
    public void saveToken() {
        PushRegisterFactory.getPushRegisterFactoryInstance().getPushRegister().saveToken();
    }

    /**
     * 解析Token
     *
     * @param token
     */
    public void handleGetToken(String token) {
        PushRegisterFactory.getPushRegisterFactoryInstance().getPushRegister().handleGetToken(token);
    }

    /**
     * Each constant carries the key used by PushRegisterFactory; YueyunClient registers two of the
     * five.
     */
    public  enum MobileType {
        OPPO("OPPO"),
        VIVO("VIVO"),
        XIAOMI("XIAOMI"),
        HUAWEI("HUAWEI"),
        MEIZU("MEIZU");

        private String val;

        public String getVal() {
            return val;
        }

        MobileType(String val) {
            this.val = val;
        }
    }
}
