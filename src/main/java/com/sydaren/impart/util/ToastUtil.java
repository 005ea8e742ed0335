/*
 * Shows toasts from any thread by handing each request to a single-thread pool and then posting it
 * to the main looper. There one shared Toast is created on first use and afterwards re-texted and
 * re-shown, so a new message replaces the current one instead of queuing. mContext is read from
 * the SDK when the class loads, so the SDK must already hold its application context.
 */
package com.sydaren.impart.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.dravivan.sdklib.yueyunsdk.YueyunClient;
import com.dravivan.sdklib.yueyunsdk.utils.ThreadPoolManager;

public class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Context mContext = YueyunClient.getAppContext();

	private static Toast toast =  null;
	private static Object synObj = new Object();

	public static void showMessage(String msg) {
		showMessage(mContext, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(int resId){
		showMessage(mContext, resId, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context context,final String msg) {
		showMessage(context,msg,Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context context,final int resId) {
		showMessage(context,resId,Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context context, final String msg, final int duration) {
		ThreadPoolManager.getIns().executeInSiglePool(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (toast == null) {
							toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
							// Placed at the bottom and raised by a quarter of the screen height
							// from UIUtils; this is set only when the toast is first created.
							toast.setGravity(Gravity.BOTTOM,0, UIUtils.getScreenHeight() / 4 );
						} else {
							toast.setText(msg);
							toast.setDuration(Toast.LENGTH_SHORT);
						}
						toast.show();
					}
				});
			}
		});	
	}

	public static void showMessage(final Context context, final int resId, final int duration) {
		ThreadPoolManager.getIns().executeInSiglePool(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (toast == null) {
							toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
						} else {
							toast.setText(resId);
						}
						toast.show();
					}
				});
			}
		});

	}
}
