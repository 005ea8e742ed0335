/*
 * Wraps a PLVideoView with a cover image, a play button and an error tip, all inflated from one
 * layout, and switches their visibility from player callbacks. The constructor inflates the
 * layout, finds the views and registers listeners in initView, then applies player options in
 * initDate. A caller passes a path to setVideoPlayPath, which builds the full address, loads the
 * cover thumbnail and starts playback. While playing, the info listener hides the play button and
 * cover. On completion they reappear, so a tap on the play button calls start again, and error
 * code -2 swaps the play button for the error tip.
 */
package com.ralnelio.medialib.viedoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnelio.medialib.R;
import com.ralnelio.sdklib.httputil.Constans;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;

public class QNPlayVideoView extends RelativeLayout implements View.OnClickListener {

    private PLVideoView mVideoView;
    private ImageView mPlay;
    private ImageView mCoverView;
    private TextView mTvTime;
    private ProgressBar mProgressBar;
    private TextView mTv_error_tip;
    /**
     * Root returned by inflating with this view as the parent, so it is this view itself, and
     * every child lookup goes through it.
     */
    private View mInflate;

    public QNPlayVideoView(Context context) {
        this(context, null);
    }

    public QNPlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QNPlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation attaches the layout as this view's children, and it must come before initView,
        // whose findViewById calls depend on those children.
        mInflate = LayoutInflater.from(context).inflate(R.layout.layout_qn_play_video_view, this);
        initView();
        // Runs after initView because it configures mVideoView, which stays null until initView
        // assigns it.
        initDate();
    }

    public void setVideoPlayPath(String url) {
        if (mVideoView != null) {
            // Callers pass only the part after the fixed host prefix, so a value of "a.mp4"
            // becomes that prefix followed by "a.mp4".
            mVideoView.setVideoPath("http://img.video-cdn.example/" + url);
            // The cover comes from whatever address Constans.getVideoThunmForQiNiu derives from
            // the same path, and it stays up until the info listener hides it.
            Glide.with(getContext()).load(Constans.getVideoThunmForQiNiu(url)).into(mCoverView);
            // Setting a path also starts playback at once, so no separate start call is needed.
            start();
        }
    }

    public void start(){
        if (mVideoView!=null){
            mVideoView.start();
        }
    }

    public void stop() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }


    private void initDate() {
        // These options are built and applied once, during construction, so they are in place
        // before setVideoPlayPath gives the view a source.
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10000);
        options.setInteger("mediacodec", 0);
        options.setInteger("live-streaming", 0);

        options.setInteger("log-level", 0);

        options.setInteger("start-position", 0);
        mVideoView.setAVOptions(options);
    }

    private void initView() {
        mTv_error_tip = (TextView) mInflate.findViewById(R.id.tv_error_tip);
        mProgressBar = (ProgressBar) mInflate.findViewById(R.id.progress);
        mTvTime = (TextView) mInflate.findViewById(R.id.tv_time);
        mVideoView = (PLVideoView) mInflate.findViewById(R.id.VideoView);
        mPlay = (ImageView) mInflate.findViewById(R.id.play);
        mCoverView = (ImageView) mInflate.findViewById(R.id.CoverView);
        // Registers the cover with the player, and the listeners below also toggle its visibility
        // directly.
        mVideoView.setCoverView(mCoverView);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnVideoFrameListener(mOnVideoFrameListener);
        mVideoView.setOnAudioFrameListener(mOnAudioFrameListener);
        // With looping off, reaching the end triggers mOnCompletionListener, which restores the
        // play button and cover.
        mVideoView.setLooping(false);
        mVideoView.setDisplayAspectRatio(1);
        // Only the play button gets this click listener, which is why onClick checks that one id
        // alone.
        mPlay.setOnClickListener(this);
    }

    /**
     * Turns each byte into two uppercase hex digits, high nibble first. Masking with 0xFF keeps
     * negative bytes in 0..255, so byte -1 becomes 255, giving index 15 twice and the text "FF".
     * The output is always twice as long as the input, and an empty array gives an empty string.
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; ++j) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Each speed choice passes one fixed value straight to setPlaySpeed, and no state is kept
     * between clicks.
     */
    private MediaController.OnClickSpeedAdjustListener mOnClickSpeedAdjustListener = new MediaController.OnClickSpeedAdjustListener() {
        @Override
        public void onClickNormal() {
            mVideoView.setPlaySpeed(65537);
        }

        @Override
        public void onClickFaster() {
            mVideoView.setPlaySpeed(131073);
        }

        @Override
        public void onClickSlower() {
            mVideoView.setPlaySpeed(65538);
        }
    };

    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            // Only code -2 changes the views, hiding the play button and showing the error tip.
            // Code -3 returns false, and every other code, -2 included, returns true.
            switch (errorCode) {
                case -3:
                    return false;
                case -2:
                    mPlay.setVisibility(INVISIBLE);
                    mTv_error_tip.setVisibility(VISIBLE);
                    break;
            }
            return true;

        }
    };

    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener(){
        @Override
        public void onCompletion() {
            // Showing the button and cover again after the end lets a tap call start for another
            // run.
            mPlay.setVisibility(VISIBLE);
            mCoverView.setVisibility(VISIBLE);
        }
    };

    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            switch (what) {
                case 20001:
                case 20002:
                    // Both codes share one handler, and updateStatInfo takes no arguments, so
                    // neither what nor extra reaches it.
                    updateStatInfo();
                    break;
                case 10002:
                // Both codes hide the play button and cover so the video surface shows. The change
                // is posted because Android views may only be touched on the UI thread, whatever
                // thread delivers onInfo.
                case 10004:
                    // update the views on the main thread
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mPlay.setVisibility(GONE);
                            mCoverView.setVisibility(GONE);

                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };


    private void updateStatInfo() {
    }

    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    };

    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
        }
    };

    private PLOnVideoFrameListener mOnVideoFrameListener = new PLOnVideoFrameListener() {
        @Override
        public void onVideoFrameAvailable(byte[] data, int size, int width, int height, int format, long ts) {
        }
    };

    private PLOnAudioFrameListener mOnAudioFrameListener = new PLOnAudioFrameListener() {
        @Override
        public void onAudioFrameAvailable(byte[] data, int size, int samplerate, int channel, int datawidth, long ts) {
        }
    };

    @Override
    public void onClick(View v) {
        // Any other id does nothing, and start is the same call that setVideoPlayPath makes after
        // setting a path.
        if (v.getId() == R.id.play) {
            start();
        }
    }
}
