/*
 * Process-wide singleton that sends a heartbeat through AccountManager on a java.util.Timer, once
 * immediately and then every three minutes. startHeartbeat arms the timer only when the protocol
 * is initialised, the user is logged in and the app is in the foreground. Each tick re-checks
 * init, login and network before sending. Start and stop are both synchronized on the instance,
 * and a non-null timer field marks the scheduler as running.
 */
package com.dravivan.sdklib.protocol;

import android.util.Log;

import com.dravivan.sdklib.auth.service.AccountManager;
import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.network.ZNetWork;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.util.Timer;
import java.util.TimerTask;

public final class HeartbeatScheduler {
	public static final String TAG = HeartbeatScheduler.class.getSimpleName();
	private Timer timer;
	
	private HeartbeatScheduler() {
	}
	
	private static HeartbeatScheduler instance;
	
	public static HeartbeatScheduler getInstance() {
		if (instance == null) {
			synchronized (HeartbeatScheduler.class) {
				if (instance == null) {
					instance = new HeartbeatScheduler();
				}
			}
		}
		
		return instance;
	}
	
	public void release() {
	}
	
	/**
	 * 开始心跳补发机制
	 * 3分钟发一次
	 */
	public synchronized void startHeartbeat() {
		YLog.d(TAG,"startReplenishHeartbeat: ");

		if (!ProtocolManager.isProtocolInited() || !YueyunClient.getInstance().isLoginStatus()||!YueyunClient.getInstance().isForeground()) {
			YLog.e("sdk not init or not login or background");
			return;
		}
		
		// A non-null timer means one is already running, so repeated starts do not stack tasks.
		if (timer == null) {
			YLog.d(TAG, "start replenish heartbeat");
			timer = new Timer();
			TimerTask task = new TimerTask() {
				
				@Override
				public void run() {
					YLog.d(TAG, "mid=0x Heartbeat reqSendHeartbeat receiver send");
					YLog.protocolLog("Heartbeat :onReceive");
					YLog.protocolLog("Heartbeat :SdkProtocol.isProtocolInited()"
							+ ProtocolManager.isProtocolInited());
					YLog.protocolLog("Heartbeat :YueyunClient.isLoginStatus(context)"
							+ YueyunClient.getInstance().isLoginStatus());
					YLog.protocolLog("Heartbeat :ZNetWork.isNetworkAvailable()"
							+ ZNetWork.getInstance().isNetworkAvailable());
					
					if(ProtocolManager.isProtocolInited() && YueyunClient.getInstance().isLoginStatus()
							&& ZNetWork.getInstance().isNetworkAvailable()) {
						AccountManager.getInstance().sendHeartbeat();
					}
					
					YLog.protocolLog("Heartbeat :onReceive end");
				}
			};
			// A delay of 0 and a period of 180*1000 = 180000 ms. The task runs on the Timer's own
			// background thread, not on the caller's thread.
			timer.schedule(task, 0,180*1000);
		}
	}
	
	/**
	 * 停止心跳补发机制
	 */
	public synchronized void stopHeartbeat() {
		Log.d(TAG, "stopReplenishHeartbeat: ");
		if(timer != null) {
			timer.cancel();
			// A cancelled Timer cannot schedule again, so the field is cleared and the next start
			// builds a new one.
			timer = null;
			YLog.d("NativeClient", "stop replenish heartbeat");
		}
	}
}
