/*
 * Plays notification feedback through the single shared instance ins, using a sound pool loaded
 * with one resource, a notification ringtone chosen by a stored index, or vibration. The pool and
 * its resource-to-sound map are static and built lazily on the first play. releaseSoundPool drops
 * the pool so the next play builds it again. Every public method is synchronized on ins, so plays,
 * stops and releases do not overlap.
 */
package com.sydaren.impart.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.SparseIntArray;

import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;

public class SoundUtil {

	private int			currentStream = -1;
	private static SoundPool	spool;
	private static SparseIntArray soundSrc;
	public static SoundUtil ins = new SoundUtil();
	
	private SoundUtil(){
		
	}
	
	/**
	 * 初始化本地资源
	 * @param context
	 */
	public synchronized void initSoundResource(Context context, int resId){
		// The pool allows one concurrent stream of the notification stream type, and soundSrc maps
		// only this resId to the pool's sound id.
		int[] resIds = new int[1];
		resIds[0] = resId;
		spool = new SoundPool(resIds.length, AudioManager.STREAM_NOTIFICATION, 0);
		soundSrc = new SparseIntArray();
		for(int i=0; i<resIds.length; i++){
			soundSrc.put(resIds[i], spool.load(context, resIds[i], 1));
		}
		
		initRingtoneManager(context);
	}
	
	private RingtoneManager rm;
	private Cursor cursor;
	private void initRingtoneManager(Context context){
		rm = new RingtoneManager(context);
		rm.setType(RingtoneManager.TYPE_NOTIFICATION);
		rm.setStopPreviousRingtone(true);
	}
	
	/**
	 * 播放默认的声音
	 * @param context
	 * @param resId
	 */
	public synchronized void playDefault(Context context, int resId){
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		boolean silent = am.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
		if (silent) {
			vibrate(context);
		} else {
			if (null == spool) {
				initSoundResource(context, resId);
			}
			Integer i = soundSrc.get(resId);
			if (-1 != i) {
				currentStream = spool.play(i, 1, 1, 1, 0, 1f);
			}
		}
	}
	
	private static long lastPlayTime = 0;
	/**
	 * Allows at most one play per 2000 ms, checked before any setting is read, so a call inside
	 * the window is dropped even when sound is off. A ring value of 0 uses the pool sound, and n
	 * above 0 plays entry n-1 of the notification ringtone list. Vibration follows its own setting
	 * and also runs in silent mode.
	 */
	public synchronized void play(Context context, int resId) {
		//播放时间做二秒限制，防止重复播放时间过短
		long currentTime = DateUtil.currentTime();
		if(currentTime - lastPlayTime < 2000){
			return;
		}
		lastPlayTime = currentTime;
		
		// 如果开启就播放声音
		if ((Boolean) SPUtils.get("USER_SETTING_VOICE", true)) {
			SharedPreferences sp = context.getSharedPreferences("ring", Context.MODE_PRIVATE);
			int ring = sp.getInt("ring", 0);
			AudioManager am1 = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			boolean silent = am1.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
			if (ring == 0) { // 默认声音
				if (!silent) {
					if (spool == null) {
						initSoundResource(context, resId);
					}
					Integer i = soundSrc.get(resId);
					if (-1 != i) {
						currentStream = spool.play(i, 1, 1, 1, 0, 1f);
					}
				}
			} else { // 其他声音
				if (!silent) {
					if (rm == null) {
						initRingtoneManager(context);
					}
					rm.stopPreviousRingtone();
					// Kept so releaseSoundPool can close it.
					cursor = rm.getCursor();
					Ringtone curRing = rm.getRingtone(ring - 1);
					if (curRing != null) {
						curRing.play();
					}
				}
			}
		}
		// 如果开启就震动
		if((Boolean) SPUtils.get("USER_SETTING_SHAKE", false)){
			vibrate(context);
		}
	}
	
	private void vibrate(Context context){
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Off 100 ms, on 400, off 100, on 400; a repeat index of -1 plays the pattern once.
		long[] pattern = {100, 400, 100, 400};   // 停止 开启 停止 开启
		vibrator.vibrate(pattern, -1);
	}
	
	/**
	 * 停止播放声音
	 */
	public synchronized void stopPlay() {
		if(rm != null){
			rm.stopPreviousRingtone();
		}
		if (null == spool) {
			return ;
		}
		if (-1 != currentStream) {
			spool.stop(currentStream);
			currentStream = -1;
		}
	}

	/**
	 * 释放 声音池资源
	 */
	public synchronized void releaseSoundPool() {
		if(spool != null) {
			spool.release();
		}
		spool = null;
		if (cursor != null) {
			cursor.close();
		}
	}

}
