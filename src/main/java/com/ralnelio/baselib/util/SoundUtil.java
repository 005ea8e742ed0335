/*
 * Plays notification feedback: a sound loaded into a SoundPool, a system notification ringtone
 * chosen by the "ring" preference, or vibration. The shared instance ins works on static fields
 * for the pool, its sound map and the last play time, and on instance fields for the ringtone
 * manager, its cursor and the current stream id, all reached from synchronized methods. play and
 * playDefault build the pool on first use through initSoundResource, stopPlay halts both kinds of
 * playback, and releaseSoundPool frees the pool so the next play rebuilds it.
 */
package com.ralnelio.baselib.util;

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

    private static SoundPool spool;
    private static SparseIntArray soundSrc;
    /**
     * 上次播放的时间
     */
    private static long lastPlayTime = 0;

    public static SoundUtil ins = new SoundUtil();

    private SoundUtil() {

    }

    private int currentStream = -1;

    /**
     * 实例化系统的默认声音资源提示音
     *
     * @param context
     * @param defaultSoundRes
     */
    public synchronized void initSoundResource(Context context, int defaultSoundRes) {
        //初始化各种不同配置文件的提示音
        int[] orignal = new int[]{
                defaultSoundRes
        };
        int[] sources = new int[]{
                defaultSoundRes
        };
        spool = new SoundPool(orignal.length, AudioManager.STREAM_NOTIFICATION, 0);
        soundSrc = new SparseIntArray();
        // Maps each resource id to the sound id returned by load. Loading is asynchronous, so a
        // play right after the first init may find the sample not yet ready.
        for (int i = 0; i < sources.length; i++) {
            soundSrc.put(orignal[i], spool.load(context, sources[i], 1));
        }
        //在初始化音频资源的时候进行 RingtoneManager 的初始化
        initRingtoneManager(context);
    }

    private RingtoneManager rm;
    private Cursor cursor;

    /**
     * Restricts the manager to notification sounds and makes each ringtone it hands out stop the
     * one handed out before.
     */
    private void initRingtoneManager(Context context) {
        rm = new RingtoneManager(context);
        rm.setType(RingtoneManager.TYPE_NOTIFICATION);
        rm.setStopPreviousRingtone(true);
    }

    /**
     * 播放默认的系统提示音
     */
    public synchronized void playDefault(Context context, int defaultSoundRes) {
        //拿到 AudioManager 进行效果性的检查，看是否手机处于静音效果，或者没有声音，这个时候就不起提示音
        AudioManager audioMgr;
        audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // In silent mode this method vibrates instead of playing.
        boolean isSilent = (audioMgr.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
        if (isSilent) {
            //静音状态的时候我们使用手机震动提醒
            vibrate(context);
        } else {
            //非静音状态的设置下，我们使用系统声音提醒
            if (null == spool) {
                initSoundResource(context, defaultSoundRes);
            }
            int id = soundSrc.get(defaultSoundRes);
            if (-1 != id) {
                // currentStream keeps the stream id so stopPlay can stop it; SoundPool.play
                // returns 0 when playback fails.
                currentStream = spool.play(id, 1.0F, 1.0F, 1, 0, 1.0F);
            }
        }
    }

    /**
     * 播放音频声音提示
     */
    public synchronized void play(Context context, int defaultSoundRes) {
        // A call closer than 2000 to the last accepted one, in DateUtil.currentTime's units, is
        // dropped entirely, vibration included. lastPlayTime advances before the settings are
        // read, so a call with sound turned off still starts the window.
        long currentPlayTime = DateUtil.currentTime();
        if (currentPlayTime - lastPlayTime < 2000) {
            //如果上次播放的时间距离现在还不到2秒的间隔，不进行播放提示音
            return;
        }
        //更新最后播放时间
        lastPlayTime = currentPlayTime;
        // USER_SETTING_VOICE counts as on when never set; the cast expects the value to have been
        // stored through SPUtils.put as a Boolean.
        if ((Boolean) SPUtils.get("USER_SETTING_VOICE", true)) {
            //先准备一些参数，组建自己的铃声管理器
            SharedPreferences ringSharedPreferences = context.getSharedPreferences("ring", Context.MODE_PRIVATE);
            // A value of 0 selects the pooled sound; any n above 0 selects position n - 1 in the
            // notification ringtone list, so 3 plays the entry at index 2.
            int index = ringSharedPreferences.getInt("ring", 0);
            AudioManager audioMgr;
            audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            boolean isSilent = (audioMgr.getRingerMode() == AudioManager.RINGER_MODE_SILENT);
            //首先查看当前是否是静音模式
            if (index == 0) {
                if (!isSilent) {
                    //如果选择的是< 默认声音 >项
                    if (null == spool) {
                        initSoundResource(context, defaultSoundRes);
                    }
                    int id = soundSrc.get(defaultSoundRes);
                    if (-1 != id) {
                        //当可以播放的时候播放声音提示
                        currentStream = spool.play(id, 1.0F, 1.0F, 1, 0, 1.0F);
                    }
                }
            } else {
                if (!isSilent) {
                    //如果选择的是< 系统声音 >项
                    if (null == rm) {
                        //如果音频管理器为空,这个时候需要去重新初始化
                        initRingtoneManager(context);
                    }
                    // Stops a ringtone still playing from an earlier call before starting the next
                    // one.
                    rm.stopPreviousRingtone();
                    // The cursor is kept so that releaseSoundPool can close it.
                    cursor = rm.getCursor();
                    Ringtone sr = rm.getRingtone(index - 1);
                    if (sr != null) {
                        sr.play();
                    }
                }
            }
        }

        //看看是否设置的需要手机震动提醒
        if ((boolean) (SPUtils.get("USER_SETTING_SHAKE", false))) {
            // Vibration depends only on USER_SETTING_SHAKE, so it also runs in silent mode and
            // when sound is turned off.
            vibrate(context);
        }
    }

    /**
     * 播放震动提醒
     *
     * @param context
     */
    private void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on times in milliseconds: wait 100, vibrate 400, pause
        // 100, vibrate 400. The -1 plays it once without repeating.
        long[] pattern = {100, 400, 100, 400};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 停止播放
     */
    public synchronized void stopPlay() {
        if (null != rm) {
            rm.stopPreviousRingtone();
        }
        if (spool == null) {
            return;
        }
        // -1 marks that no pooled stream is active, so a second call skips the stop.
        if (-1 != currentStream) {
            spool.stop(currentStream);
            currentStream = -1;
        }
    }

    /**
     * 释放音频池
     */
    public synchronized void releaseSoundPool() {
        if (spool != null) {
            spool.release();
        }
        // Clearing spool makes the next play or playDefault reload the sound through
        // initSoundResource.
        spool = null;
        if (cursor != null) {
            cursor.close();
        }
    }
}
