// Stand-in for PLDroid player com.pili.pldroid.player.widget.PLVideoView (not served): plays through the
// platform VideoView/MediaPlayer. The PL listeners get the MediaPlayer's info, size, buffering, completion
// and error events; the cover view is hidden once the video is prepared; the play speed is PL's
// (numerator << 16 | denominator). Options, aspect ratio and raw audio/video frames are not used here.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnAudioFrameListener;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoFrameListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

public class PLVideoView extends VideoView {

    private MediaPlayer player;
    private View coverView;
    private boolean looping;
    private int playSpeed = 0x10001;
    private PLOnInfoListener infoListener;
    private PLOnErrorListener errorListener;
    private PLOnCompletionListener completionListener;
    private PLOnVideoSizeChangedListener sizeListener;
    private PLOnBufferingUpdateListener bufferingListener;

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                mp.setLooping(looping);
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        if (sizeListener != null) {
                            sizeListener.onVideoSizeChanged(width, height);
                        }
                    }
                });
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        if (bufferingListener != null) {
                            bufferingListener.onBufferingUpdate(percent);
                        }
                    }
                });
                applySpeed();
                if (coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Unlike PLDroid, which reports its own error constants, this passes the
                // MediaPlayer's what code. With no listener, or a false result, the platform
                // VideoView goes on to show its own error dialog.
                return errorListener != null && errorListener.onError(what);
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    public void setAVOptions(AVOptions options) {
    }

    public void setCoverView(View coverView) {
        this.coverView = coverView;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * The ratio is ignored, so VideoView keeps its own aspect-preserving fit. In PLDroid this
     * value picks how the video is scaled in the view.
     */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setPlaySpeed(int speed) {
        this.playSpeed = speed;
        applySpeed();
    }

    private void applySpeed() {
        int numerator = playSpeed >> 16;
        int denominator = playSpeed & 0xFFFF;
        if (player == null || denominator == 0 || Build.VERSION.SDK_INT < 23) {
            return;
        }
        PlaybackParams params = player.getPlaybackParams();
        player.setPlaybackParams(params.setSpeed((float) numerator / denominator));
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        this.sizeListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    /**
     * The listener is dropped, so no decoded frame is ever delivered as PLDroid would deliver it;
     * the audio frame listener below is dropped the same way.
     */
    public void setOnVideoFrameListener(PLOnVideoFrameListener listener) {
    }

    public void setOnAudioFrameListener(PLOnAudioFrameListener listener) {
    }
}
