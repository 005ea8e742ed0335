/*
 * Plays one audio file at a time with MediaPlayer and mirrors its progress onto views that can be
 * rebound, such as a progress bar, a play/pause button and a time label. The class is itself a
 * Handler: startPlay queues a PROGRESS_UPDATE message, and handleMessage polls the player every
 * 500 ms and re-queues while playback continues. updateContent sets which file and item are
 * current, updateContentView binds the views, and updatePosition sets the visible item range that
 * isInRange checks before views are touched. stopPlay, called by startPlay, completion and
 * release, always resets the views to the idle state.
 */
package com.sydaren.impart.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.dravivan.sdklib.yueyunsdk.utils.YFileHelper;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

import java.io.IOException;

public class IMPlayerWrapper extends Handler {
    /**
     * Message "what" value used only for the progress polling messages.
     */
    private static final int PROGRESS_UPDATE = 100000;

    private ImageButton ibtnPlayPause;
    private ProgressBar seek;
    private TextView mTextView;
    /**
     * When true, the progress bar is hidden while idle, and views update only if the item position
     * lies inside the range from updatePosition.
     */
    private boolean hideProgress = true;
    private String fileName;
    private MediaPlayer player;
    private boolean isPlaying;
    /**
     * Timestamp of the current content; only compared by sameTimestamp.
     */
    private long timestamp;
    private int beginPosition;
    private int endPosition;
    private int position;
    private int playIconRes;   //播放按钮图标
    private int pauseIconRes; //暂停按钮图标
    /**
     * When set, the label shows seconds only, instead of "mm:ss-mm:ss".
     */
    private boolean isOnlyShowFrame; //只显示秒

    public void setOnlyShowFrame(boolean onlyShowFrame) {
        isOnlyShowFrame = onlyShowFrame;
    }

    /**
     * Clears the bound seek bar and button, so stopPlay and progress updates skip them until
     * updateContentView binds views again. The text label is kept.
     */
    public void updateContent(String fileName, int position, long timestamp) {
        this.seek = null;
        this.ibtnPlayPause = null;
        this.fileName = fileName;
        this.position = position;
        this.timestamp = timestamp;
    }

    /**
     * Same as above, but keeps the given seek bar bound.
     */
    public void updateContent(String fileName, int position, long timestamp, ProgressBar seek) {
        this.seek = seek;
        this.ibtnPlayPause = null;
        this.fileName = fileName;
        this.position = position;
        this.timestamp = timestamp;
    }

    /**
     * Binds the views and icons that stopPlay and doUpdateProgress write to. Without the TextView
     * argument, the overload below leaves the previously bound label in place.
     */
    public void updateContentView(ProgressBar seek, ImageButton ibtnPlayPause, boolean hideProgress, int playIconRes, int pauseIconRes, TextView textView) {
        this.ibtnPlayPause = ibtnPlayPause;
        this.seek = seek;
        this.hideProgress = hideProgress;
        this.playIconRes = playIconRes;
        this.pauseIconRes = pauseIconRes;
        this.mTextView = textView;
    }

    public void updateContentView(ProgressBar seek, ImageButton ibtnPlayPause, boolean hideProgress, int playIconRes, int pauseIconRes) {
        this.ibtnPlayPause = ibtnPlayPause;
        this.seek = seek;
        this.hideProgress = hideProgress;
        this.playIconRes = playIconRes;
        this.pauseIconRes = pauseIconRes;
    }

    public boolean sameFile(String fileName) {
        // A null name never matches, even when no file is set.
        return fileName != null && fileName.equals(this.fileName);
    }

    public boolean sameTimestamp(long timestamp) {
        return this.timestamp == timestamp;
    }

    /**
     * 判断同一条消息对应的文件是否正在播放
     */
    public boolean isPlaying(String fileName) {
        // Returns false for any other file, so only the current file can report playing.
        return sameFile(fileName) ? isPlaying : false;
    }

    /**
     * Stops any current playback first, so only one MediaPlayer is alive at a time. prepare() is
     * synchronous, and onPrepared calls start(). If an IOException occurs, isPlaying stays false,
     * and the queued progress message and the player are dropped.
     */
    public void startPlay() {
        stopPlay();
        try {
            player = new MediaPlayer();
            player.setDataSource(YFileHelper.getPathByName(fileName));
            sendEmptyMessageDelayed(PROGRESS_UPDATE, 500);
            player.setOnPreparedListener(mOnpreparedListener);
            player.setOnCompletionListener(mOnCompletionListener);
            player.prepare();
            isPlaying = true;
        } catch (IOException e) {
            e.printStackTrace();
            removeMessages(PROGRESS_UPDATE);
            player.release();
            player = null;
        }
    }

    public void stopPlay() {
        removeMessages(PROGRESS_UPDATE);
        if (player != null) {
            // Pushes position 0 with the live duration while the player still exists, so the label
            // shows the start time. The lines below then reset the bar and the icon.
            doUpdateProgress(0, player.getDuration());
            player.stop();
            player.release();
            player = null;
        }
        // Cleared after that push, so the idle branch is applied by the reset code below rather
        // than by doUpdateProgress.
        this.isPlaying = false;
        if (seek != null) {
            seek.setProgress(0);
            if (hideProgress) {
                seek.setVisibility(View.GONE);
            }
        }
        if (ibtnPlayPause != null) {
            ibtnPlayPause.setImageResource(playIconRes);
        }

    }

    public void updatePosition(int beginPosition, int endPosition) {
        this.beginPosition = beginPosition;
        this.endPosition = endPosition;
    }

    /**
     * Inclusive check: with begin 3 and end 8, positions 3 through 8 pass. When the bar is not
     * hidden, every position passes.
     */
    private boolean isInRange() {
        if (!hideProgress) {
            return true;
        }
        return position < beginPosition || position > endPosition ? false : true;
    }

    public void setOnCallBack(OnCallBack mOnCallBack) {
        this.mOnCallBack = mOnCallBack;
    }

    /**
     * onPlayStart fires in onPrepared just before start(); onPlayFinsh fires on completion just
     * before stopPlay.
     */
    public interface OnCallBack {
        public void onPlayStart();

        public void onPlayFinsh();
    }

    private OnCallBack mOnCallBack;

    /**
     * Values are MediaPlayer milliseconds. Reaching the duration marks playback as finished, so
     * handleMessage stops re-queuing.
     */
    private void doUpdateProgress(int curFrame, int totalFrame) {
        YLog.d("curFrame=" + curFrame + "totalFrame =" + totalFrame);
        if (curFrame == totalFrame) {
            this.isPlaying = false;
        }

        if (!isInRange()) {
            return;
        }
        if (!isPlaying) {
            if (seek != null) {
                if (hideProgress) {
                    seek.setVisibility(View.GONE);
                }
                seek.setProgress(0);
            }

            if (mTextView != null) {
                if (!isOnlyShowFrame) {
                    // Idle label: elapsed and total time, or in seconds mode the whole duration.
                    mTextView.setText(DateUtil.format(curFrame, "mm:ss") + "-" + DateUtil.format(totalFrame, "mm:ss"));
                } else {
                    mTextView.setText(DateUtil.format(totalFrame, "ss") + "s");
                }

            }
            if (ibtnPlayPause != null) {

                ibtnPlayPause.setImageResource(playIconRes);
            }

        } else {
            if (seek != null) {
                seek.setVisibility(View.VISIBLE);
                // Percentage of duration, for example 1500 of 6000 ms gives 25. This assumes the
                // bar's maximum is 100.
                seek.setProgress(curFrame * 100 / totalFrame);
            }

            if (mTextView != null) {
                if (!isOnlyShowFrame) {
                    mTextView.setText(DateUtil.format(curFrame, "mm:ss") + "-" + DateUtil.format(totalFrame, "mm:ss"));
                } else {
                    // In seconds mode the label counts down the remaining time: 6000 − 1500 = 4500
                    // ms, passed to DateUtil.format with pattern "ss".
                    int i = totalFrame - curFrame;
                    YLog.d("i" + i);
                    mTextView.setText(DateUtil.format(i, "ss") + "s");
                }

            }
            if (ibtnPlayPause != null) {

                ibtnPlayPause.setImageResource(pauseIconRes);
            }

        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PROGRESS_UPDATE) {
            // Runs on this Handler's thread and reads the player started in startPlay. It
            // re-queues only while isPlaying is set, which stopPlay and reaching the duration
            // clear.
            doUpdateProgress(player.getCurrentPosition(), player.getDuration());
            if (isPlaying) {
                sendEmptyMessageDelayed(PROGRESS_UPDATE, 500);
            }
        }
        super.handleMessage(msg);
    }

    /**
     * After release, sameFile returns false for every name, because fileName is null.
     */
    public void release() {
        this.stopPlay();
        this.seek = null;
        this.fileName = null;
    }

    MediaPlayer.OnPreparedListener mOnpreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mOnCallBack != null) {
                mOnCallBack.onPlayStart();
            }

            mp.start();
        }
    };

    MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mOnCallBack != null) {
                mOnCallBack.onPlayFinsh();
            }
            // Completion releases the player through stopPlay, which also resets the views.
            stopPlay();
        }
    };

}
