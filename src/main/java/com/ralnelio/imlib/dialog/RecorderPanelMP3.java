/*
 * Drives a hold-to-talk voice recorder. Pressing the touch icon starts MP3 capture into a new
 * file, and moving the finger above the icon arms cancel. Releasing either hands the file to
 * RecordCallback or discards it. The touch listener creates the RecMicToMp3 recorder and gives it
 * the handler, and the handler's messages open the popup, start the one-second updater and drive
 * the volume bars. isRecord, duration and recordFile are shared by the listener, the handler and
 * the updater, and every ending path reaches release, which resets the views.
 */
package com.ralnelio.imlib.dialog;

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

import com.sydaren.impart.widget.ViewPagerFixed;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;
import com.uraroji.garage.android.lame.RecMicToMp3;

import java.io.File;

public class RecorderPanelMP3 {

    private static final String TAG = RecorderPanelMP3.class.getSimpleName();
    protected static final long DEFAULT_MAX_RECORD_LENGTH = 30;
    private static final int STEP_1 = 20;
    private static final int STEP_2 = 40;
    private static final int STEP_3 = 60;

    /**
     * Time in milliseconds of the last ACTION_DOWN, accepted or not; a press less than 1000 ms
     * after it is ignored.
     */
    private long oldTime;
    /**
     * Limit in seconds, since duration grows by one per updater tick; the default 600 stops a take
     * at 10:00.
     */
    private int maxRecordLength = 10 * 60;
    /**
     * Seconds counted by updater for the current take; onStartRecord and release reset it to 0.
     */
    private long duration = 0;
    private TextView txtCancel;
    private ImageView imgRecord1, imgRecord2, imgRecord3, imgRecord4, imgRecordDel;
    private LinearLayout mRecordVolume, mIndicator;

    private RecMicToMp3 mRecMicToMp3;

    private PopupWindow popRecorde;
    private File recordFile = null;
    private Context mContext;
    private View container;
    private RecordCallback callback;
    private TextView tvTime;
    private ImageButton touchIcon;
    /**
     * True from an accepted press until its release or the time limit; a start message from the
     * handler opens the panel only while it is still true.
     */
    private boolean isRecord = false;
    private int audioResId;
    private int audioPressedResId;

    /**
     * Name from initFile, which is passed to the callback instead of the full path.
     */
    private String localName;

    private RecordPanelNew.OnShowView mOnShowView;

    private ViewPagerFixed mPagerRecord;
    private IMPlayerWrapper mPlayWrapper;

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setMaxRecordLength(int maxRecordLength) {
        this.maxRecordLength = maxRecordLength;
    }

    public RecorderPanelMP3(Context mContext, View container, TextView tvTime,
                            ImageButton touchIcon, int audioResId, int audioPressedResId,
                            IMPlayerWrapper mPlayWrapper, ViewPagerFixed viewPager) {
        this.mContext = mContext;
        // Created with focusable false; onStartRecord shows it and onStopRecord dismisses it.
        this.popRecorde = new PopupWindow(container, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, false);
        this.container = container;
        this.tvTime = tvTime;
        this.touchIcon = touchIcon;
        this.audioResId = audioResId;
        this.audioPressedResId = audioPressedResId;
        this.mPlayWrapper = mPlayWrapper;
        this.mIndicator = container.findViewById(R.id.record_indicator);

        mPagerRecord = viewPager;

        this.imgRecord1 = container.findViewById(R.id.record_volume1);
        this.imgRecord2 = container.findViewById(R.id.record_volume2);
        this.imgRecord3 = container.findViewById(R.id.record_volume3);
        this.imgRecord4 = container.findViewById(R.id.record_volume4);
        this.imgRecordDel = container.findViewById(R.id.record_del);
        this.mRecordVolume = container.findViewById(R.id.record_volume);
        this.txtCancel = container.findViewById(R.id.txt_cacel);

        //设置触摸事件
        setTouchListener();
    }

    /**
     * 设置语音触摸事件监听
     */
    private void setTouchListener() {

        // Every branch returns false, so the listener never consumes the event and the
        // ImageButton's own touch handling still runs.
        this.touchIcon.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any playback is stopped on every touch event, moves included.
                if (mPlayWrapper != null) {
                    mPlayWrapper.stopPlay();
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (mOnShowView != null) {
                        mOnShowView.showView(true);
                    }

                    // Paging is locked on each press, even one the debounce below rejects; the
                    // matching ACTION_UP or ACTION_CANCEL unlocks it.
                    mPagerRecord.setCanScroll(false);

                    long nowTime = System.currentTimeMillis();
                    // oldTime moves even on a rejected press, so taps repeating faster than once a
                    // second keep being ignored: with presses at 0, 800 and 1600 ms, the 800 and
                    // 1600 ones are both rejected.
                    if (nowTime - oldTime < 1000) {
                        oldTime = nowTime;
                        return false;
                    }
                    oldTime = nowTime;
                    isRecord = true;

                    //初始化文件名
                    initFile();

                    // Each accepted press gets a new file and a new recorder writing to it, and
                    // the panel appears only once the handler receives message code 0.
                    mRecMicToMp3 = new RecMicToMp3(recordFile.getAbsolutePath(), 8000);
                    mRecMicToMp3.setHandle(handler);

                    //开始录音
                    if (mRecMicToMp3.isRecording() == false) {
                        mRecMicToMp3.start();
                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // wasRecording is false when the press was rejected or the time limit already
                    // ended the take; in that case only the views are reset.
                    boolean wasRecording = isRecord;
                    isRecord = false;

                    if (!wasRecording) {
                        release();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
                        onMoveOutDel();
                    } else {
                        // Only reached after an accepted press, so mRecMicToMp3 and recordFile
                        // are set here.
                        onStopRecord(duration);
                    }

                    mPagerRecord.setCanScroll(true);

                } else { //MotionEvent.ACTION_MOVE:
                    // A y of exactly 0 changes neither hint, so whichever state was shown last
                    // stays.
                    if (event.getY() < 0) {
                        onMoveOut();
                    } else if (event.getY() > 0) {
                        onMoveIn();
                    }
                }

                return false;
            }
        });
    }

    /**
     * 退出删除
     */
    private void onMoveOutDel() {
        YLog.d(TAG, "onMoveOutDel..");
        // Passing -1 as the duration marks the cancel for the callback, which still receives the
        // file name if the file has data.
        touchIcon.setImageResource(audioResId);
        handler.removeCallbacks(updater);
        onStopRecord(-1);
        release();
    }

    /**
     * 移出监听
     */
    private void onMoveOut() {
        YLog.d(TAG, "onMoveOut..");
        // Swaps the volume bars for the delete icon and the cancel text; onMoveIn reverses exactly
        // these three views.
        mRecordVolume.setVisibility(View.GONE);
        imgRecordDel.setVisibility(View.VISIBLE);
        txtCancel.setText(R.string.publish_audio_cancel_tip);
    }

    /**
     * 移入开始监听
     */
    private void onMoveIn() {
        YLog.d(TAG, "onMoveIn..");
        mRecordVolume.setVisibility(View.VISIBLE);
        imgRecordDel.setVisibility(View.GONE);
        txtCancel.setText(R.string.publish_audio_tip);
    }

    /**
     * 开始录音
     */
    private void onStartRecord() {

        YLog.d(TAG, "onStartRecord.." + System.currentTimeMillis());

        // A RecordStatusCallback that returns false vetoes the visual start, so no popup or timer
        // appears, although the recorder keeps running until the finger lifts.
        if (callback != null && callback instanceof RecordStatusCallback
                && !((RecordStatusCallback) callback).onRecordStart()) {
            return;
        }

        touchIcon.setImageResource(audioPressedResId);

        mIndicator.setVisibility(View.VISIBLE);
        mRecordVolume.setVisibility(View.VISIBLE);
        mIndicator.setVisibility(View.VISIBLE);

        // The count starts when the handler reports the start, not at the press.
        duration = 0;
        tvTime.setText("00:00");
        // Centered on the window root and shifted 100 px upward.
        popRecorde.showAtLocation(container.getRootView(), Gravity.CENTER, 0, -100);
        // The first tick lands after one second, so 00:00 stays shown until then.
        handler.postDelayed(updater, 1000);
    }

    /**
     * 停止录音
     *
     * @param duration 录音时长（秒），取消时为 -1
     */
    private void onStopRecord(long duration) {
        // Removing the timer first keeps a pending tick from reading duration or calling
        // onStopRecord again after this take ends.
        handler.removeCallbacks(updater);

        if (mRecMicToMp3.isRecording()) {
            mRecMicToMp3.stop();
        }

        // The callback runs only if the file exists and is non-empty, so a take that wrote nothing
        // is dropped silently; here duration is the parameter, not the field.
        if (callback != null && YFileUtils.isFileExist(recordFile) && YFileUtils.getFileSize(recordFile) > 0) {
            callback.handleRecordEnd(localName, duration);
        }
        popRecorde.dismiss();
        release();

    }

    /**
     * 初始化录音文件
     *
     * @return 新建的录音文件
     */
    private File initFile() {
        // localName and recordFile are replaced together, so the name sent to the callback matches
        // the file checked in onStopRecord.
        String fileName = YFileHelper.makeInitAudioName();
        this.localName = fileName;
        recordFile = YFileHelper.newFileByName(fileName);
        return recordFile;
    }

    /**
     * 数据处理handler
     */
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that built this panel; the recorder receives this
        // handler in the touch listener, and codes other than 0, 4 and 9 are ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // A start report that arrives after the finger has already lifted is ignored,
                    // so the popup never opens for a finished press.
                    if (isRecord) {
                        onStartRecord();
                    }
                }
                break;

                case 4: {
                    onRecordStartError();
                }
                break;
                case 9:
                    // arg1 carries the level that is compared against STEP_1 to STEP_3.
                    onVolumeChange(msg.arg1);
                    break;
            }
        }
    };

    private void onVolumeChange(int volume) {
        if (mRecMicToMp3.isRecording() == true) {

            // Each bar shows on its own above its threshold: volume 45 shows bars 2 and 3 and
            // hides bar 4, and 20 or less hides all three. imgRecord1 is never changed here.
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
    }

    private void onRecordStartError() {
        // Gives a RecordStatusCallback the same onRecordStart call as onStartRecord; the panel's
        // own views do not change on a start error.
        if (callback != null && callback instanceof RecordStatusCallback
                && !((RecordStatusCallback) callback).onRecordStart()) {
            return;
        }
    }

    /**
     * 录音计时任务，每秒更新一次时长
     */
    private Runnable updater = new Runnable() {

        @Override
        public void run() {

            // Returning without reposting ends the timer, so a pause stops the count for the rest
            // of the take.
            if (mRecMicToMp3.isRecording() == false || mRecMicToMp3.isPause()) {
                return;
            }

            duration++;

            if (tvTime != null) {
                // Minutes and seconds come from whole seconds; for example, 75 becomes 01:15.
                tvTime.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }

            // At the limit the take ends with the full duration. Clearing isRecord first means the
            // later ACTION_UP only resets the views.
            if (duration >= maxRecordLength) {
                isRecord = false;
                onStopRecord(duration);
                return;
            }

            // The time turns red five seconds before the limit, which is 09:55 with the default of
            // 600; release sets the grey colour back.
            if (duration == maxRecordLength - 5) {
                tvTime.setTextColor(Color.RED);
            }

            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Resets every view and counter this class changes and stops a running recorder. It neither
     * removes the updater nor dismisses the popup; onStopRecord does both before calling it.
     */
    public void release() {
        if (mOnShowView != null) {
            mOnShowView.showView(false);
        }

        duration = 0;
        tvTime.setText(DateUtil.formatDurationColon(0));
        tvTime.setTextColor(mContext.getResources().getColor(R.color.color_999999));

        releaseAudioUtil();

        txtCancel.setText(R.string.publish_audio_tip);
        mRecordVolume.setVisibility(View.GONE);
        touchIcon.setImageResource(audioResId);
        mIndicator.setVisibility(View.INVISIBLE);
        imgRecordDel.setVisibility(View.GONE);

        //音量图标
        mIndicator.setVisibility(View.INVISIBLE);
        imgRecord2.setVisibility(View.INVISIBLE);
        imgRecord3.setVisibility(View.INVISIBLE);
    }


    private void releaseAudioUtil() {
        // mRecMicToMp3 is null until the first accepted press.
        if (mRecMicToMp3 != null && mRecMicToMp3.isRecording()) {
            mRecMicToMp3.stop();
        }
    }

    public void setOnShowView(RecordPanelNew.OnShowView onShowView) {
        this.mOnShowView = onShowView;
    }
}
