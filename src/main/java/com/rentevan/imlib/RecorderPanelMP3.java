/*
 * Push-to-talk voice recorder panel: holding the touch button starts an MP3 recording into a newly
 * named audio file, a popup shows the elapsed time and a volume meter, and releasing hands the
 * file name and duration to the RecordCallback. The recorder reports start, microphone error and
 * volume through the Handler, whose messages drive onStartRecord, onRecordStartError and
 * onVolumeChange. The updater Runnable then ticks the duration once per second until release or
 * maxRecordLength stops it. Sliding above the button switches to cancel mode, and releasing there
 * stops with duration -1. release restores the views and stops the recorder on each stop path.
 */
package com.rentevan.imlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rentevan.imlib.view.RecordPanelNew;
import com.ralnelio.imlib.dialog.RecordCallback;
import com.ralnelio.imlib.dialog.RecordStatusCallback;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.uraroji.garage.android.lame.RecMicToMp3;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.io.File;

public class RecorderPanelMP3 {
    private static final String TAG = RecorderPanelMP3.class.getSimpleName();

    /**
     * Volume meter thresholds: imgRecord2, imgRecord3 and imgRecord4 show when the level exceeds
     * 20, 40 and 60; imgRecord1 is never toggled in this class.
     */
    private static final int STEP_1 = 20;
    private static final int STEP_2 = 40;
    private static final int STEP_3 = 60;

    protected final static long DEFAULT_MAX_RECORD_LENGTH = 30;
    private View container;

    /**
     * 录音时间
     */
    private TextView tvTime;

    /**
     * 录音按钮
     */
    private ImageButton touchIcon;

    /**
     * 录音开始前的资源文件
     */
    private int audioResId;

    /***
     * 录音按下后的资源文件
     */
    private int audioPressedResId;

    /**
     * 录音进度指示器
     */
    private LinearLayout mIndicator;

    /**
     * 全局的播放器
     */
    private IMPlayerWrapper mPlayWrapper;

    /**
     * 录制语音背景
     */
    private LinearLayout mRecordVolume;

    /** 录制语音音频 **/
    private ImageView imgRecord1, imgRecord2, imgRecord3, imgRecord4;

    /**
     * Pager whose swiping is turned off while the button is held and back on at ACTION_UP or
     * ACTION_CANCEL.
     */
    private ViewPagerFixed mPagerRecord;

    /******** 正在录音时的第一层布局 *********/
    /** 上移取消时显示的删除图片 **/
    private ImageView imgRecordDel;
    /** 录音提示文字 **/
    private TextView txtCancel;
    /*****************************************/


    /** 上次按下录音按钮的时间,用于限制连续按下的间隔 **/
    private long oldTime;

    public void setOnShowView(RecordPanelNew.OnShowView mOnShowView) {
        this.mOnShowView = mOnShowView;
    }

    /**
     * Told true when the button is pressed and false in release, to show or hide the
     * hold-to-record hint.
     */
    private RecordPanelNew.OnShowView mOnShowView;

    /**
     * Popup built around container, shown centred 100 px above the middle when recording starts
     * and dismissed by onStopRecord.
     */
    private PopupWindow popRecorde;

    /**
     * Recreated on each accepted press and used by the updater, onVolumeChange and onStopRecord
     * for the current recording.
     */
    private RecMicToMp3 mRecMicToMp3;

    private Context mContext;

    public RecorderPanelMP3(Context context, View container,
                            TextView recordTime, ImageButton touchIcon, int audioResId,
                            int audioPressedResId, IMPlayerWrapper playWrapper,
                            ViewPagerFixed pagerFixed) {
        this.mContext = context;
        popRecorde = new PopupWindow(container,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        this.container = container;
        this.tvTime = recordTime;
        this.touchIcon = touchIcon;
        this.audioResId = audioResId;
        this.audioPressedResId = audioPressedResId;
        mIndicator = (LinearLayout) container.findViewById(R.id.record_indicator);
        this.mPlayWrapper = playWrapper;
        this.mPagerRecord = pagerFixed;

        imgRecord1 = (ImageView) container.findViewById(R.id.record_volume1);
        imgRecord2 = (ImageView) container.findViewById(R.id.record_volume2);
        imgRecord3 = (ImageView) container.findViewById(R.id.record_volume3);
        imgRecord4 = (ImageView) container.findViewById(R.id.record_volume4);
        imgRecordDel = (ImageView) container.findViewById(R.id.record_del);
        mRecordVolume = (LinearLayout) container.findViewById(R.id.record_volume);
        txtCancel = (TextView) container.findViewById(R.id.txt_cacel);

        setTouchListener();
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * Limit in seconds checked by the updater, default 600; a recording stops on its own when
     * duration reaches it.
     */
    private int maxRecordLength = 600;

    /**
     * 设置最大的录音时间
     *
     * @param length
     */
    public void setMaxRecordLength(int length) {
        this.maxRecordLength = length;
    }

    /**
     * 已录音时长(秒)
     */
    private long duration = 0;

    /**
     * Set by initFile on each accepted press; onStopRecord checks that it exists and is non-empty
     * before reporting.
     */
    private File recordFile = null;


    /**
     * True from an accepted press until the finger lifts or the time limit is hit.
     */
    private boolean isRecord = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 开始
                case 0:
                    // The start message can arrive after ACTION_UP; checking isRecord keeps the UI
                    // from entering the recording state once the press has ended.
                    if (isRecord) {
                        onStartRecord();
                    }
                    break;
                // 麦克风错误
                case 4:
                    onRecordStartError();
                    break;
                // 音量变化
                case 9:
                    onVolumeChange(msg.arg1);
                    break;
            }
        }
    };
    /**
     * File name from YFileHelper.makeInitAudioName; the callback receives this name, not the full
     * path.
     */
    private String localName;

    /**
     * 录音时间刷新
     */
    private Runnable updater = new Runnable() {
        @Override
        public void run() {
            // Ticks only while the recorder runs unpaused; otherwise the runnable returns without
            // rescheduling itself, so the timer stops.
            if (mRecMicToMp3.isRecording() && !mRecMicToMp3.isPause()) {
                duration = duration + 1;
                if (tvTime != null) {
                    // Minutes and seconds from the second count, e.g. duration 75 is shown as
                    // 01:15.
                    tvTime.setText(String.format("%02d:%02d", duration / 60, duration % 60));
                }
                if (duration < maxRecordLength) {
                    // With the default 600 s limit the time turns red at 595.
                    if (duration == maxRecordLength - 5) {//剩余5秒时呈现红色
                        tvTime.setTextColor(Color.RED);
                    }
                    handler.postDelayed(this, 1000);
                } else {
                    // Clearing isRecord first makes the later ACTION_UP go through release instead
                    // of sending a second time.
                    isRecord = false;
                    onStopRecord(duration);
                }
            }
        }
    };
    private RecordCallback callback;

    /**
     * 初始化录音面板的事件监听
     */
    private void setTouchListener() {

        touchIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any playing voice message is stopped on every touch event, not only the press.
                if (mPlayWrapper != null) {
                    mPlayWrapper.stopPlay();
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 显示按住录音Text
                    if (mOnShowView != null) {
                        mOnShowView.showView(true);
                    }
                    // Swiping the pager is blocked while the button is held, so a drag does not
                    // change pages mid-recording.
                    mPagerRecord.setCanScroll(false);
                    long newtime = System.currentTimeMillis();
                    // Presses under 1000 ms after the previous one are ignored but still update
                    // oldTime, so rapid tapping keeps being rejected until a one-second pause.
                    if (newtime - oldTime < 1000) {
                        oldTime = newtime;
                        return false;
                    }
                    oldTime = newtime;
                    isRecord = true;

                    // A fresh file name is made for every accepted press before the recorder is
                    // created with its path.
                    initFile();

                    mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(),
                            8000);
                    mRecMicToMp3.setHandle(handler);
                    // start begins capture; the UI switches to recording only when the recorder
                    // posts message 0 to handler.
                    if (!mRecMicToMp3.isRecording()) {
                        mRecMicToMp3.start();
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // isRecord is read and cleared at once; if the updater already stopped the
                    // recording at the time limit, release just resets the views.
                    boolean recording = isRecord;
                    isRecord = false;
                    if (!recording) {
                        release();
                    }
                    // 是否上移取消发送
                    else if (event.getY() < 0 || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        onMoveOutDel();
                    }
                    // 发送
                    else {
                        onStopRecord(duration);
                    }
                    mPagerRecord.setCanScroll(true);
                } else {
                    // Move events pick the cancel or normal hint by which side of the button's top
                    // edge the finger is on; y exactly 0 leaves the state unchanged.
                    if (event.getY() < 0) {
                        // 上移 取消发送
                        onMoveOut();
                    } else if (event.getY() > 0) {
                        // 在向上移动后会调用一次向下,向图标内移动回复正常录制状态
                        onMoveIn();
                    }
                }
                return false;
            }
        });

    }

    private void onMoveOutDel() {
        YLog.d(TAG, "onMoveOutDel..");

        touchIcon.setImageResource(audioResId);

        // 如果已删除,不再进入录音计时
        handler.removeCallbacks(updater);
        // Duration -1 marks a cancelled recording; onStopRecord still passes it to the callback if
        // the file holds data.
        onStopRecord(-1);
        release();
    }

    private void onMoveOut() {
        YLog.d(TAG, "onMoveOut..");
        mRecordVolume.setVisibility(View.GONE);
        imgRecordDel.setVisibility(View.VISIBLE);
        txtCancel.setText(R.string.publish_audio_cancel_tip);
    }

    private void onMoveIn() {
        YLog.d(TAG, "onMoveIn..");
        mRecordVolume.setVisibility(View.VISIBLE);
        imgRecordDel.setVisibility(View.GONE);
        txtCancel.setText(R.string.publish_audio_tip);
    }

    private void onStartRecord() {
        YLog.d(TAG, "onStartRecord.." + System.currentTimeMillis());
        // A RecordStatusCallback can veto the start by returning false, in which case the button
        // image, popup and timer stay unchanged.
        if (callback != null
                && callback instanceof RecordStatusCallback
                && !((RecordStatusCallback) callback)
                .onRecordStart()) {
            return;
        }
        touchIcon.setImageResource(audioPressedResId);

        mIndicator.setVisibility(View.VISIBLE);
        mRecordVolume.setVisibility(View.VISIBLE);

        mIndicator.setVisibility(View.VISIBLE);
        //开始计时
        duration = 0;
        tvTime.setText("00:00");
        popRecorde.showAtLocation(container.getRootView(), Gravity.CENTER, 0, -100);
        // The first tick comes one second after the recording state is shown, so the time reads
        // 00:00 until then.
        handler.postDelayed(updater, 1000);

    }

    private void onStopRecord(long durationLong) {
        // Removing the updater first stops the timer before the recorder is stopped.
        handler.removeCallbacks(updater);
        if (mRecMicToMp3.isRecording()) {
            mRecMicToMp3.stop();
        }

        // Nothing is reported unless the file exists and holds data.
        if (callback != null && YFileUtils.isFileExist(recordFile) && YFileUtils.getFileSize(recordFile) > 0) {
            // The callback gets the file name plus the duration in seconds, or -1 when cancelled.
            callback.handleRecordEnd(localName, durationLong);
        }
        popRecorde.dismiss();
        release();
    }

    /**
     * Sets localName and recordFile together; the callback receives the name while the existence
     * and size checks use the file, so the two must stay paired.
     */
    private File initFile() {
        localName = YFileHelper.makeInitAudioName();
        recordFile = YFileHelper.newFileByName(localName);
        return recordFile;
    }

    private void onVolumeChange(int volume) {
        // Volume messages that arrive after the recorder stopped are ignored.
        if (!mRecMicToMp3.isRecording()) {
            return;
        }
        // Example: level 45 shows imgRecord2 and imgRecord3 and hides imgRecord4.
        if (volume > STEP_1) {
            imgRecord2.setVisibility(View.VISIBLE);
        } else {
            imgRecord2.setVisibility(View.INVISIBLE);
        }
        if (volume > STEP_2) {
            imgRecord3.setVisibility(View.VISIBLE);
        } else {
            imgRecord3.setVisibility(View.INVISIBLE);
        }

        if (volume > STEP_3) {
            imgRecord4.setVisibility(View.VISIBLE);
        } else {
            imgRecord4.setVisibility(View.INVISIBLE);
        }
    }

    private void onRecordStartError() {
        if (callback != null && callback instanceof RecordStatusCallback
                && !((RecordStatusCallback) callback).onRecordStart()) {
            return;
        }
    }

    /**
     * Resets the panel to idle: hint hidden, timer back to zero in grey, recorder stopped, normal
     * hint text restored, meter, delete icon and indicator hidden. It runs after every stop,
     * cancel or release without a recording.
     */
    public void release() {

        if (mOnShowView != null)
            mOnShowView.showView(false);
        duration = 0;
        tvTime.setText(DateUtil.formatDurationColon(0));
        tvTime.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        releaseAudioUtil();
        txtCancel.setText(R.string.publish_audio_tip);
        mRecordVolume.setVisibility(View.GONE);

        touchIcon.setImageResource(audioResId);

        mIndicator.setVisibility(View.INVISIBLE);
        imgRecordDel.setVisibility(View.GONE);
        mIndicator.setVisibility(View.INVISIBLE);
        imgRecord2.setVisibility(View.INVISIBLE);
        imgRecord3.setVisibility(View.INVISIBLE);
    }


    /**
     * Stops capture only if it is still running, so it does nothing before the first press or
     * after a stop.
     */
    private void releaseAudioUtil() {
        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
            mRecMicToMp3.stop();
        }
    }

}
