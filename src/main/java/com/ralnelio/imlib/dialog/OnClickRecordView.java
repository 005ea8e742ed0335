/*
 * Drives a tap-to-record voice panel through three states held in RECORD_TYPE: one tap starts
 * recording to a fresh file through RecMicToMp3, the next tap stops it for preview, and later taps
 * toggle playback through IMPlayerWrapper. Recorder events arrive on onClickRecordhandler. The
 * start event launches a once-per-second countdown that stops recording on its own when the
 * 600-second budget runs out. The side button stops a running take, or sends a finished one
 * through RecordCallback. resetRecordPanel puts everything back to the start state and unlocks the
 * shared pager and mode selector that recordAudio locked.
 */
package com.ralnelio.imlib.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnelio.baselib.widget.LineWaveVoiceView;
import com.sydaren.impart.widget.ViewPagerFixed;
import com.ralnelio.imlib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.uraroji.garage.android.lame.RecMicToMp3;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;

public class OnClickRecordView extends LinearLayout {

    private final Context mContext;
    private final LinearLayout mRlDialogButtton;
    private final ImageView mOnClickRecord;
    private final LineWaveVoiceView mHorvoiceview;
    private final TextView mTvAudioSend;
    private final ProgressBar mProgress;
    /**
     * Seconds recorded so far. It is zeroed when the recorder reports a start, incremented by
     * updaterOnClick once for each running second, and passed to the callback on send.
     */
    private long duration = 0;
    /**
     * Seconds left before recording stops itself: 600 shows as 10:00. Only resetRecordPanel
     * restores it, so it must run before a new take.
     */
    private long countDown = 600;
    private RecordCallback callback;

    private RecordPanelNew.OnShowView mOnShowView;

    private final static int REQ_CODE_PERMISSION_AUDIO = 100;
    private RecMicToMp3 mRecMicToMp3;
    private String mLocalName;
    private File mRecordFile;
    private IMPlayerWrapper mPlayWrapper;

    /**
     * RECORD_TYPE moves from START_RECORD_AUDIO to RECORDING_AUDIO to PLAY_AUDIO; only
     * resetRecordPanel sets it back to START_RECORD_AUDIO.
     */
    private int START_RECORD_AUDIO = 1;
    private int RECORDING_AUDIO = 2;
    private int PLAY_AUDIO = 3;
    private int RECORD_TYPE = START_RECORD_AUDIO;
    private RelativeLayout mRlSelect;
    private ViewPagerFixed mPagerRecord;

    /**
     * pagerRecord and rlSelect belong to the enclosing panel; this view disables and hides them
     * while a take is in progress.
     */
    public OnClickRecordView(Context context, IMPlayerWrapper playWrapper, ViewPagerFixed pagerRecord, RelativeLayout rlSelect) {
        super(context);
        inflate(context, R.layout.one_layout, this);
        this.mPlayWrapper = playWrapper;
        this.mPagerRecord = pagerRecord;
        this.mRlSelect = rlSelect;
        this.mContext = context;

        mOnClickRecord = (ImageView) findViewById(R.id.onClickRecord);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mHorvoiceview = (LineWaveVoiceView) findViewById(R.id.horvoiceview);
        mRlDialogButtton = (LinearLayout) findViewById(R.id.rlDialogButtton);
        mTvAudioSend = (TextView) findViewById(R.id.tvAudioSend);

        findViewById(R.id.tvCancle).setOnClickListener(mOnClickListener);
        mOnClickRecord.setOnClickListener(mOnClickListener);
        mTvAudioSend.setOnClickListener(mOnClickListener);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.onClickRecord) {
                // Without RECORD_AUDIO the tap requests it instead, and recordAudio then runs from
                // the grant callback.
                if (!AndPermission.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    reqPermission();
                } else {
                    recordAudio();
                }
            } else if (v.getId() == R.id.tvCancle) {
                // Cancel discards the take by stopping both the recorder and playback and
                // returning the UI to its start state.
                resetRecordPanel(true);
                mPlayWrapper.stopPlay();
            } else if (v.getId() == R.id.tvAudioSend) {
                // The button label carries the state: the recorded string means a take is still
                // running, and the send string means it is ready to send.
                String strBtn = mTvAudioSend.getText().toString().trim();
                mHorvoiceview.stopRecord();
                if (getResources().getString(R.string.recorded).equals(strBtn)) {
                    mHorvoiceview.setText("试听");
                    RECORD_TYPE = PLAY_AUDIO;
                    mOnClickRecord.setImageResource(R.mipmap.icon_chat_play_record);
                    mTvAudioSend.setText(getResources().getString(R.string.send));
                    stopRecord();
                } else if (getResources().getString(R.string.send).equals(strBtn)) {
                    if (mPlayWrapper != null) {
                        mPlayWrapper.stopPlay();
                    }
                    // Passes false because the recorder was already stopped when the label changed
                    // to send.
                    resetRecordPanel(false);
                    // The callback fires only for an existing non-empty file, so a take that wrote
                    // nothing is dropped without notice.
                    if (YFileUtils.isFileExist(mRecordFile) && YFileUtils.getFileSize(mRecordFile) > 0) {
                        if (callback != null) {
                            callback.handleRecordEnd(mLocalName, duration);
                        }
                    }
                }

            }
        }
    };


    /**
     * Registered only in the PLAY_AUDIO branch, where it swaps the button icon as playback begins
     * and ends.
     */
    private IMPlayerWrapper.OnCallBack mOnCallBack = new IMPlayerWrapper.OnCallBack() {

        @Override
        public void onPlayStart() {
            mOnClickRecord.setImageResource(R.mipmap.icon_chat_pause_record);
        }

        @Override
        public void onPlayFinsh() {
            mOnClickRecord.setImageResource(R.mipmap.icon_chat_play_record);
        }
    };

    /**
     * Handles one tap according to RECORD_TYPE: start recording, stop into preview, or toggle
     * playback of the saved file.
     */
    private void recordAudio() {
        if (mOnShowView != null) {
            mOnShowView.showView(true);
        }
        // Locks the pager and hides the mode selector so the other recording mode cannot be chosen
        // during a take; resetRecordPanel undoes both.
        mPagerRecord.setCanScroll(false);
        mRlSelect.setVisibility(GONE);
        if (RECORD_TYPE == START_RECORD_AUDIO) {
            startRecordAudio();
        } else if (RECORD_TYPE == RECORDING_AUDIO) {
            mHorvoiceview.setText("试听");
            RECORD_TYPE = PLAY_AUDIO;
            mHorvoiceview.stopRecord();
            mTvAudioSend.setText(getResources().getString(R.string.send));
            mOnClickRecord.setImageResource(R.mipmap.icon_chat_play_record);
            stopRecord();
        } else if (RECORD_TYPE == PLAY_AUDIO) {
            if (mPlayWrapper != null) {
                // Tapping while this file plays stops it; otherwise the progress bar is shown and
                // handed to the player before playback starts.
                if (mPlayWrapper.isPlaying(mLocalName)) {
                    mProgress.setVisibility(View.GONE);
                    mOnClickRecord.setImageResource(R.mipmap.icon_chat_play_record);
                    mPlayWrapper.stopPlay();
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                    mPlayWrapper.updateContent(mLocalName, 0, 0, mProgress);
                    mPlayWrapper.setOnCallBack(mOnCallBack);
                    mPlayWrapper.startPlay();
                }
            }
        }
    }

    /**
     * Stops any playback first. initParams then gives each take a new file and a new recorder
     * bound to the handler.
     */
    private void startRecordAudio() {
        if (mPlayWrapper != null) {
            mPlayWrapper.stopPlay();
        }
        initParams();
        mOnClickRecord.setImageResource(R.mipmap.icon_chat_pause_record);
        mRlDialogButtton.setVisibility(VISIBLE);
        RECORD_TYPE = RECORDING_AUDIO;

        if (!mRecMicToMp3.isRecording()) {
            // 录音必须在 handler创建完成之后调用
            mRecMicToMp3.start();
            mHorvoiceview.startRecord();
        } else if (!mRecMicToMp3.isPause()) {
            mRecMicToMp3.pause(true);
        } else if (mRecMicToMp3.isPause()) {
            mRecMicToMp3.pause(false);
        }
    }

    private void reqPermission() {
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.RECORD_AUDIO)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        recordAudio();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .start();
    }

    /**
     * Makes a fresh name on each call so an earlier take's file is not reused; mLocalName is what
     * gets played and sent.
     */
    private File initFile() {
        mLocalName = YFileHelper.makeInitAudioName();
        mRecordFile = YFileHelper.newFileByName(mLocalName);
        return mRecordFile;
    }

    private void initParams() {
        initFile();
        mRecMicToMp3 = new RecMicToMp3(mRecordFile.getAbsolutePath(), 8000);
        // The recorder's start, stop, error and volume events come back through this handler.
        mRecMicToMp3.setHandle(onClickRecordhandler);
    }


    /**
     * Passing true also stops the recorder. Either way, the countdown, labels, icon, button row
     * and RECORD_TYPE return to their start values.
     */
    public void resetRecordPanel(boolean isStop) {
        if (isStop) {
            stopRecord();
        }
        if (mHorvoiceview != null) {
            mHorvoiceview.stopRecord();
        }
        if (mOnShowView != null) {
            mOnShowView.showView(false);
        }
        countDown = 600;
        mProgress.setVisibility(View.GONE);
        mRlSelect.setVisibility(VISIBLE);
        mPagerRecord.setCanScroll(true);
        mHorvoiceview.setText(getResources().getString(R.string.onclick_record));
        mOnClickRecord.setImageResource(R.mipmap.icon_chat_onclick_record);
        RECORD_TYPE = START_RECORD_AUDIO;
        mTvAudioSend.setText(getResources().getString(R.string.recorded));
        mRlDialogButtton.setVisibility(GONE);
    }

    private void stopRecord() {
        // The null check covers a cancel or release before any take has created a recorder.
        if (mRecMicToMp3 != null) {
            if (mRecMicToMp3.isRecording()) {
                mRecMicToMp3.stop();
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the view; updaterOnClick is posted to it too.
     */
    private Handler onClickRecordhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 录音开始
                    onRecordStart();
                    break;

                case 1:
                    // 录音结束
                    onStopRecord();
                    break;
                case 4:
                    // 录音错误
                    onRecordStartError();
                    break;
                case 9:
                    // 音量大小
                    onVolumeChangeOnClick(msg.arg1);
                    break;
            }
        }
    };

    private int maxLongRecordLength = 600;

    /**
     * Runs once a second. On the first tick, countDown goes from 600 to 599 and the label reads
     * 09:59. It stops rescheduling once the recorder is paused or stopped. At zero it switches to
     * PLAY_AUDIO and stops the recorder itself.
     */
    private Runnable updaterOnClick = new Runnable() {
        @Override
        public void run() {
            if (mRecMicToMp3.isRecording() && !mRecMicToMp3.isPause()) {
                duration++;
                countDown--;
                if (mHorvoiceview != null) {

                    mHorvoiceview.setText(String.format("%02d:%02d", countDown / 60, countDown % 60));
                }

                if (countDown != 0) {
                    onClickRecordhandler.postDelayed(this, 1000);
                } else {
                    RECORD_TYPE = PLAY_AUDIO;
                    mHorvoiceview.stopRecord();
                    mTvAudioSend.setText(getResources().getString(R.string.send));
                    mOnClickRecord.setImageResource(R.mipmap.icon_chat_play_record);
                    stopRecord();
                }
            }
        }
    };


    private void onStopRecord() {
        // Removes the pending tick so the countdown freezes where recording stopped.
        onClickRecordhandler.removeCallbacks(updaterOnClick);
    }


    private void onRecordStart() {
        // 录音开始
        duration = 0;
        mHorvoiceview.setText("00:00");
        // The first tick comes one second after the start, so the label shows 00:00 until then.
        onClickRecordhandler.postDelayed(updaterOnClick, 1000);

    }


    private void onRecordStartError() {
        // 录音错误
        if (callback != null) {
            // Only a callback that also implements RecordStatusCallback learns of the error,
            // through onRecordStart.
            if (callback instanceof RecordStatusCallback) {
                RecordStatusCallback recordStatusCallback = (RecordStatusCallback) callback;
                if (!recordStatusCallback.onRecordStart()) {
                }
                return;
            }
        }
    }


    private void onVolumeChangeOnClick(int volume) {
        // 音量变化更新
        if (mRecMicToMp3.isRecording()) {
            mHorvoiceview.setMaxAmp(volume);
        }
    }


    /**
     * This callback receives handleRecordEnd when a finished take is sent.
     */
    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setOnShowView(RecordPanelNew.OnShowView onShowView) {
        this.mOnShowView = onShowView;
    }

}
