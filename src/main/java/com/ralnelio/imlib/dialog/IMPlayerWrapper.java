/*
 * A Handler that plays a named voice file with MediaPlayer and polls itself every 500 ms with
 * PROGRESS_UPDATE messages. Each poll pushes a progress percent, time text and play/pause icon to
 * whatever views are currently bound. One instance is reused across message rows: updateContent
 * picks the file, row position and timestamp, and updateContentView binds the row's views. When
 * hideProgress is set, updatePosition's visible range decides whether a poll touches the views at
 * all. The no-argument Handler constructor binds it to the constructing thread's Looper, where the
 * polls run.
 */
package com.ralnelio.imlib.dialog;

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

/**
 * 消息语音文件播放进度更新
 *
 */

public class IMPlayerWrapper extends Handler {

    private MediaPlayer player;
    private ProgressBar seek ;
    private ImageButton ibtnPlayPause ;
    private TextView mTextView;
    private boolean isPlaying ;
    private int beginPosition ;
    private int endPosition ;

    private String fileName;
    private int position ;
    private boolean hideProgress = true ;
    private int playIconRes ;
    private int pauseIconRes ;
    private long timestamp ;
    private boolean isOnlyShowFrame;


    public IMPlayerWrapper (){

    }

    public void setOnlyShowFrame(boolean onlyShowFrame) {
        isOnlyShowFrame = onlyShowFrame;
    }

    /**
     * Drops the previously bound seek bar and button, so a row that is being reused no longer gets
     * updates for this file.
     */
    public void updateContent(String fileName,int position,long timestamp){
        this.seek = null;
        this.ibtnPlayPause = null ;
        this.fileName = fileName;
        this.position = position ;
        this.timestamp = timestamp;
    }

    public void updateContent(String fileName,int position,long timestamp,ProgressBar seek){
        this.seek = seek;
        this.ibtnPlayPause = null ;
        this.fileName = fileName;
        this.position = position ;
        this.timestamp = timestamp;
    }

    /**
     * Binds the views that stopPlay and doUpdateProgress write to. Only this overload sets
     * mTextView.
     */
    public void updateContentView(ProgressBar seek, ImageButton ibtnPlayPause , boolean hideProgress,int playIconRes,int pauseIconRes,TextView mTextView){
        this.ibtnPlayPause = ibtnPlayPause ;
        this.seek = seek ;
        this.hideProgress = hideProgress;
        this.playIconRes = playIconRes ;
        this.pauseIconRes = pauseIconRes;
        this.mTextView = mTextView;
    }

    public void updateContentView(ProgressBar seek, ImageButton ibtnPlayPause , boolean hideProgress,int playIconRes,int pauseIconRes){
        this.ibtnPlayPause = ibtnPlayPause ;
        this.seek = seek ;
        this.hideProgress = hideProgress;
        this.playIconRes = playIconRes ;
        this.pauseIconRes = pauseIconRes;
    }

    public boolean sameFile(String fileName){
        return  fileName != null && fileName.equals(this.fileName);
    }

    public boolean sameTimestamp(long timestamp){
        return this.timestamp == timestamp ;
    }

    public boolean isPlaying(String fileName){
        if(sameFile(fileName)){
            return isPlaying;
        }
        return false ;
    }


    /**
     * Stops any current playback first, so only one player exists at a time. The first poll is
     * queued before prepare. On IOException, that poll is cancelled, the player is released and
     * isPlaying stays false.
     */
    public void startPlay(){
        stopPlay();
        player = new MediaPlayer();

        try {
            player.setDataSource(YFileHelper.getPathByName(fileName));

            sendEmptyMessageDelayed(PROGRESS_UPDATE,500);

            // Playback itself starts in onPrepared, not here.
            player.setOnPreparedListener(mOnpreparedListener);
            player.setOnCompletionListener(mOnCompletionListener);
            player.prepare();

            isPlaying = true ;
        } catch (IOException e) {
            e.printStackTrace();
            removeMessages(PROGRESS_UPDATE);
            player.release();
            player = null ;
        }
    }

    public void stopPlay(){
        // Cancels polling before the player is released, so handleMessage never reads a released
        // player.
        removeMessages(PROGRESS_UPDATE);

        if(player != null){
            int i = player.getDuration();
            // Pushes one last update at position 0 while the views are still bound.
            doUpdateProgress(0,i);
            player.stop();
            player.release();
            player = null ;
        }

        isPlaying = false ;
        if(seek != null) {
            seek.setProgress(0);
            if (hideProgress) {
                seek.setVisibility(View.GONE);
            }
        }
        if(null != ibtnPlayPause) {
            ibtnPlayPause.setImageResource(playIconRes);
        }
    }

    public void updatePosition(int beginPosition,int endPosition){
        this.beginPosition = beginPosition ;
        this.endPosition = endPosition ;
    }
    /**
     * With hideProgress off, updates always apply. Otherwise the row position must lie within
     * beginPosition..endPosition inclusive: with range 3..8, position 9 is skipped.
     */
    private boolean isInRange(){
        if(!hideProgress){
            return true;
        }else{
            if(position < beginPosition || position > endPosition){
                return false ;
            }
        }
        return true;
    }

    private static final int PROGRESS_UPDATE = 100000 ;
    public void setOnCallBack( OnCallBack callBack){
        this.mOnCallBack = callBack ;
    }

    public interface OnCallBack {
        void onPlayStart() ;
        void onPlayFinsh() ;

    }
    private OnCallBack mOnCallBack;
    private void doUpdateProgress(int curFrame,int totalFrame){
        YLog.d("curFrame="+curFrame+"totalFrame ="+totalFrame);
        // Reaching the duration marks playback finished, so this call takes the reset branch.
        if(curFrame == totalFrame){
            isPlaying = false;
        }
        if(!isInRange()){
            return ;
        }

        if(!isPlaying){
            if(seek != null) {
                if(hideProgress) {
                    seek.setVisibility(View.GONE); //进度设为消失
                }
                seek.setProgress(0);
            }
            if(mTextView != null){
                if(!isOnlyShowFrame){
                    mTextView.setText(DateUtil.format(curFrame,"mm:ss")+"-"+DateUtil.format(totalFrame,"mm:ss"));
                }else{
                    mTextView.setText(DateUtil.format(totalFrame,"ss") + "s");
                }

            }
            if(null != ibtnPlayPause) {
                ibtnPlayPause.setImageResource(playIconRes);
            }
        }else{
            if(seek != null) {
                seek.setVisibility(View.VISIBLE); //进度条显示
                // Integer percent: 1500 ms of 6000 ms gives 25.
                seek.setProgress(curFrame * 100 / totalFrame);
            }
            if(mTextView != null){
                if(!isOnlyShowFrame){
                mTextView.setText(DateUtil.format(curFrame,"mm:ss")+"-"+DateUtil.format(totalFrame,"mm:ss"));
                }else{
                    // In frame-only mode the text shows the time left, for example 6000 - 1500 =
                    // 4500 ms, formatted with pattern ss.
                    int time = totalFrame-curFrame;
                    YLog.d("i"+time);
                    mTextView.setText(DateUtil.format(time,"ss")+"s");
                }
            }
            if(null != ibtnPlayPause) {
                ibtnPlayPause.setImageResource(pauseIconRes);
            }
        }
    }

    MediaPlayer.OnPreparedListener mOnpreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // onPlayStart fires just before the player starts.
            if (mOnCallBack != null){
                mOnCallBack.onPlayStart();
            }
            mediaPlayer.start();
        }
    };

    MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // onPlayFinsh runs before stopPlay resets the views.
            if (mOnCallBack != null){
                mOnCallBack.onPlayFinsh();
            }
            stopPlay();
        }
    };

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == PROGRESS_UPDATE){
            // Polls again only while isPlaying, so the loop ends once playback completes or stops.
            doUpdateProgress(player.getCurrentPosition(),player.getDuration());
            if(isPlaying) {
                sendEmptyMessageDelayed(PROGRESS_UPDATE, 500);
            }
        }
        super.handleMessage(msg);
    }

    /**
     * Stops playback and clears the seek bar and file name, so sameFile no longer matches.
     */
    public void release(){
        stopPlay();
        seek = null ;
        fileName = null ;
    }
}
