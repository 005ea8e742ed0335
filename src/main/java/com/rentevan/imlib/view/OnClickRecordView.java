/*
 * Drives a tap-to-record voice panel through three states kept in RECORD_TYPE: ready to record,
 * recording, and preview-and-send. Taps on the record icon move through these states: record into
 * a new file, stop, then play or stop the preview, with the player's callback swapping the icon.
 * The send button either stops a recording or hands the file name and elapsed seconds to the
 * RecordCallback. A Handler carries the recorder's messages and also runs the one-second
 * countdown, so the timer and the UI updates share one thread. resetRecordPanel restores the idle
 * layout and the 600-second countdown, and undoes what recordAudio changes on the pager and
 * selector.
 */
package com.rentevan.imlib.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentevan.imlib.R;
import com.ralnelio.imlib.dialog.RecordCallback;
import com.ralnelio.imlib.dialog.RecordStatusCallback;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YFileUtils;
import com.uraroji.garage.android.lame.RecMicToMp3;
import com.sydaren.impart.permission.AndPermission;
import com.sydaren.impart.permission.Rationale;
import com.sydaren.impart.permission.RationaleListener;
import com.sydaren.impart.util.IMPlayerWrapper;
import com.ralnelio.baselib.widget.LineWaveVoiceView;
import com.sydaren.impart.widget.ViewPagerFixed;

import java.io.File;

public class OnClickRecordView extends LinearLayout {

    private static final int REQ_CODE_PERMISSION_AUDIO = 100;
    private final Context mContext;
    private final ImageView mOnClickRecord;
    private RecordCallback callback;
    private final LinearLayout mRlDialogButtton;
    private final TextView mTvAudioSend;
    private  LineWaveVoiceView mHorvoiceview;
    private RecMicToMp3 mRecMicToMp3;
    private long duration = 0;
    /**
     * Seconds left before a recording is stopped automatically. Each timer tick takes one away,
     * and resetRecordPanel sets it back to 600, which is ten minutes.
     */
    private long countDown = 600;
    private ProgressBar mProgress;
    private int START_RECORD_AUDIO = 1;
    private int RECORDING_AUDIO = 2;
    private int PLAY_AUDIO = 3;
    /**
     * Current state. It holds one of the three values above and selects what recordAudio does on a
     * tap.
     */
    private int RECORD_TYPE =  START_RECORD_AUDIO;
    /**
     * Name of the current recording file. The player and RecordCallback receive this name, and
     * initFile replaces it on each new recording.
     */
    private String mLocalName;
    private File mRecordFile;

    // 面板监听
    private RecordPanelNew.OnShowView mOnShowView;

    private IMPlayerWrapper mPlayWrapper;
    private ViewPagerFixed mPagerRecord;
    private RelativeLayout mRlSelect;

    public OnClickRecordView(Context context,
                             IMPlayerWrapper playWrapper,
                             ViewPagerFixed pagerRecord,
                             RelativeLayout rlSelect) {
        super(context);
        View.inflate(context, R.layout.one_layout,this);
        mPlayWrapper = playWrapper;
        mPagerRecord = pagerRecord;
        mRlSelect = rlSelect;
        mContext = context;
        mOnClickRecord = (ImageView) findViewById(R.id.onClickRecord);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        mHorvoiceview = (LineWaveVoiceView) findViewById(R.id.horvoiceview);
        mRlDialogButtton = (LinearLayout)findViewById(R.id.rlDialogButtton);
        mTvAudioSend = (TextView) findViewById(R.id.tvAudioSend);
        findViewById(R.id.tvCancle).setOnClickListener(mOnClickListener);
        mOnClickRecord.setOnClickListener(mOnClickListener);
        mTvAudioSend.setOnClickListener(mOnClickListener);
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.onClickRecord) {
                // Without RECORD_AUDIO the tap only asks for the permission, so it does not start
                // a recording.
                if (!AndPermission.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                    // 申请录音权限
                    reqPermission();
                } else {
                    // 录音
                    recordAudio();
                }

            } else if (v.getId() == R.id.tvCancle) {
                // 取消
                resetRecordPanel(true);
                mPlayWrapper.stopPlay();
            } else if (v.getId() == R.id.tvAudioSend) {
                // 发送 或者录制
                String content = mTvAudioSend.getText().toString().trim();
                mHorvoiceview.stopRecord();
                // The button's own text picks the action: the "recorded" label stops the recording
                // and shows the preview, and the "send" label delivers it.
                if (getResources().getString(R.string.recorded).equals(content)) {
                    //录制
                    mHorvoiceview.setText("试听");
                    mOnClickRecord.setImageResource(R.drawable.icon_chat_play_record);
                    mTvAudioSend.setText(getResources().getString(R.string.send));
                    stopRecord();

                } else if (getResources().getString(R.string.send).equals(content)) {

                    // 发送
                    if (mPlayWrapper != null){
                        mPlayWrapper.stopPlay();
                    }
                    // The reset leaves mLocalName and mRecordFile alone, so the checks below still
                    // see the finished file. It passes false because recording has already stopped
                    // by this point.
                    resetRecordPanel(false);

                    // The callback fires only for a file that exists, is not empty, and has a
                    // listener set; otherwise sending just closes the panel.
                    if(YFileUtils.isFileExist(mRecordFile)
                            && YFileUtils.getFileSize(mRecordFile) > 0
                            && callback != null){
                        callback.handleRecordEnd(mLocalName, duration);
                    }
                }
            }
        }
    };

    private void recordAudio() {

        // 录音
        if (mOnShowView != null) {
            mOnShowView.showView(true);
        }
        // The pager is locked and the selector hidden while the panel is busy; resetRecordPanel
        // undoes both.
        mPagerRecord.setCanScroll(false);
        mRlSelect.setVisibility(View.GONE);
        if(RECORD_TYPE  == START_RECORD_AUDIO) {
            startRecordAudio();
        }else if(RECORD_TYPE == RECORDING_AUDIO){
            mHorvoiceview.setText("试听");
            RECORD_TYPE = PLAY_AUDIO;
            mHorvoiceview.stopRecord();
            mTvAudioSend.setText(getResources().getString(R.string.send));
            mOnClickRecord.setImageResource(R.drawable.icon_chat_play_record);
            stopRecord();
        }else if (RECORD_TYPE == PLAY_AUDIO) {
            // 播放音频
            if (mPlayWrapper != null) {
                // When the same file is already playing, this tap acts as stop. Otherwise the tap
                // attaches the progress bar and the icon callback before starting playback.
                if (mPlayWrapper.isPlaying(mLocalName)) {
                    mProgress.setVisibility(GONE);
                    mOnClickRecord.setImageResource(R.drawable.icon_chat_play_record);
                    mPlayWrapper.stopPlay();
                } else {
                    mProgress.setVisibility(VISIBLE);
                    mPlayWrapper.updateContent(mLocalName, 0, 0L, mProgress);
                    mPlayWrapper.setOnCallBack(mOnCallBack);
                    mPlayWrapper.startPlay();
                }
            }
        }
    }

    // 开始录音
    private void startRecordAudio() {
        if (mPlayWrapper != null){
            mPlayWrapper.stopPlay();
        }
        initParams();
        mOnClickRecord.setImageResource(R.drawable.icon_chat_pause_record);
        mRlDialogButtton.setVisibility(View.VISIBLE);
        RECORD_TYPE = RECORDING_AUDIO;

        if (!mRecMicToMp3.isRecording()) {
            mRecMicToMp3.start();
            mHorvoiceview.startRecord();
        } else {
            if (!mRecMicToMp3.isPause()) {
                mRecMicToMp3.pause(true);
            } else {
                if (mRecMicToMp3.isPause())
                    mRecMicToMp3.pause(false);
            }
        }
    }

    private IMPlayerWrapper.OnCallBack mOnCallBack = new IMPlayerWrapper.OnCallBack() {

        @Override
        public void onPlayStart() {
            mOnClickRecord.setImageResource(R.drawable.icon_chat_pause_record);
        }

        @Override
        public void onPlayFinsh() {
            mOnClickRecord.setImageResource(R.drawable.icon_chat_play_record);
        }
    };

    private void reqPermission(){
        // The cast requires the view to be built with an Activity context; any other Context
        // throws ClassCastException here.
        AndPermission.with((Activity)mContext)
                .requestCode(REQ_CODE_PERMISSION_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO)
                .rationale(new RationaleListener()
                {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale)
                    {
                        // 这里使用默认的AndPermission API为您弹出的Dialog。
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .send();
    }

    private void initParams(){
        initFile();
        mRecMicToMp3 = new RecMicToMp3(mRecordFile.getAbsolutePath(),8000);
        mRecMicToMp3.setHandle(onClickRecordhandler);
    }

    private File initFile() {
        mLocalName = YFileHelper.makeInitAudioName();
        mRecordFile = YFileHelper.newFileByName(mLocalName);
        return mRecordFile;
    }


    /**
     * Maps recorder message codes to handlers: 0 starts the timer, 1 cancels it, 4 goes to the
     * start-error path, and 9 passes the level in arg1 to the wave view. Codes not listed here are
     * ignored.
     */
    private Handler onClickRecordhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    onRecordStart();
                    break;
                case 1:
                    onStopRecord();
                    break;
                case 4:
                    onRecordStartError();
                    break;
                case 9:
                    onVolumeChangeOnClick(msg.arg1);
                    break;
            }
        }
    };
    private int maxLongRecordLength = 10 * 60;


    private void onVolumeChangeOnClick(int volum) {
        if (mRecMicToMp3.isRecording()) {
            mHorvoiceview.setMaxAmp(volum);
        }
    }

    /**
     * With recordFlag true the recorder is stopped as well, which is what cancel needs. Sending
     * passes false because the recording is already finished.
     */
    public void resetRecordPanel(boolean recordFlag) {
        if (recordFlag) {
            stopRecord();
        }
        if (mHorvoiceview != null) {
            mHorvoiceview.stopRecord();
        }
        if (mOnShowView != null) {
            mOnShowView.showView(false);
        }
        // Only countDown is reset here; duration is reset to zero by onRecordStart when the next
        // recording begins.
        countDown = 10 * 60;
        mProgress.setVisibility(GONE);
        mRlSelect.setVisibility(View.VISIBLE);
        mPagerRecord.setCanScroll(true);
        mHorvoiceview.setText(getResources().getString(R.string.onclick_record));
        mOnClickRecord.setImageResource(R.drawable.icon_chat_onclick_record);
        RECORD_TYPE = START_RECORD_AUDIO;
        mTvAudioSend.setText(getResources().getString(R.string.recorded));
        mRlDialogButtton.setVisibility(View.GONE);
    }

    /**
     * Does nothing if no recording has been made yet (null recorder) or if the recorder has
     * already stopped.
     */
    private void stopRecord() {

        if (mRecMicToMp3 != null) {
            if (mRecMicToMp3.isRecording()) {
                mRecMicToMp3.stop();
            } else return;
        }
    }

    /**
     * Runs once a second while recording and not paused, adding one to duration and taking one
     * from countDown. The label shows countDown as mm:ss, so after the first tick 600 becomes 599
     * and shows "09:59". If the recorder is paused, the runnable does not post itself again.
     */
    private Runnable updaterOnClick = new Runnable() {

        public void run() {
            if (mRecMicToMp3.isRecording() && !
                    mRecMicToMp3.isPause()) {
                duration++;
                countDown--;

                if (mHorvoiceview != null) {
                    mHorvoiceview.setText(String.format("%02d:%02d",
                            (countDown  / 60), (countDown % 60)));
                }

                // When countDown reaches zero, the panel switches to preview just as a manual stop
                // would, which caps a recording at 600 ticks.
                if (countDown != 0) {
                    onClickRecordhandler.postDelayed(this, 1000);
                } else {
                    RECORD_TYPE = PLAY_AUDIO;
                    mHorvoiceview.stopRecord();
                    mTvAudioSend.setText(getResources().getString(R.string.send));
                    mOnClickRecord.setImageResource(R.drawable.icon_chat_play_record);
                    stopRecord();
                }
            }
        }
    };

    private void onStopRecord(){
        onClickRecordhandler.removeCallbacks(updaterOnClick);
    }

    private void onRecordStart(){
        duration = 0;
        mHorvoiceview.setText("00:00");
        onClickRecordhandler.postDelayed(updaterOnClick, 1000);
    }

    /**
     * Only a callback that also implements RecordStatusCallback is asked through onRecordStart;
     * with any other callback, or none, nothing happens.
     */
    private void onRecordStartError(){
        if (callback != null){
            if (callback instanceof RecordStatusCallback){
                if (!((RecordStatusCallback)callback).onRecordStart()){
                    return;
                }
            }
        }
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public void setOnShowView(RecordPanelNew.OnShowView onShowView) {
        mOnShowView = onShowView;
    }
}
