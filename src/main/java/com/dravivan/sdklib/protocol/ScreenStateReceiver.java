/*
 * Singleton that registers a broadcast receiver at runtime for screen on, screen off and user
 * present, and forwards each event to the current listener when one is set. register takes its
 * context from SdkInitializer.getAppContext, so SdkInitializer.init must have run first.
 * unregister drops the listener and removes the receiver.
 */
package com.dravivan.sdklib.protocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravivan.sdklib.yueyunsdk.utils.YLog;

/**
 * ScreenStateReceiver
 */
public class ScreenStateReceiver {

    private Context context;
    private ScreenStateListener listener;
    private ScreenReceiver receiver;

    private ScreenStateReceiver() {

    }

    private volatile static ScreenStateReceiver instance;

    public static ScreenStateReceiver getInstance() {
        if (instance == null) {
            synchronized (ScreenStateReceiver.class) {
                if (instance == null) {
                    instance = new ScreenStateReceiver();
                }
            }
        }

        return instance;
    }


    public void clearListener() {
        listener = null;
    }

    /**
     * Each call builds a new receiver, so pair each register with one unregister. A second
     * register leaves the earlier receiver registered, and unregister then removes only the
     * newest.
     */
    public void register() {

        context = SdkInitializer.getAppContext();
        receiver = new ScreenReceiver();
        registerScreenFilter();
    }

    public void unregister() {
        clearListener();
        // context is null until register has run. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(receiver);
    }

    /**
     * 屏幕状态改变监听主接口
     */
    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }

    /**
     * 动态注册的锁屏广播接收者
     */
    private class ScreenReceiver extends BroadcastReceiver {
        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            YLog.d("wren","methodName:onReceive ,param[context:"+context+",intent:"+intent+"]");
            // Broadcasts reach this receiver on the main thread. lastAction keeps only the most
            // recent action.
            lastAction = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(lastAction)) {
                YLog.protocolLog("SCREEN_ON");
                if (listener != null) {
                    listener.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(lastAction)) {
                YLog.protocolLog("SCREEN_OFF");
                if (listener != null) {
                    listener.onScreenOff();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(lastAction)) {
                YLog.protocolLog("USER_PRESENT");
                if (listener != null) {
                    listener.onUserPresent();
                }
            }
            YLog.d("wren","methodName:onReceive end");
        }
    }

    /**
     * 注册屏幕过滤广播
     */
    private void registerScreenFilter() {
        // Screen on and off broadcasts reach only receivers registered in code, not receivers
        // declared in the manifest, which is why the filter is built here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }


}
