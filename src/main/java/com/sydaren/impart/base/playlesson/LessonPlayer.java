/*
 * Keeps one app-wide audio player for lesson tracks. addPlayList or play chooses a track, builds a
 * fresh MediaPlayer for its QiNiu file and prepares it asynchronously; onPrepared then starts it.
 * All methods share mState, mPosition and mMediaPlayer, and every new track first releases the old
 * player. The mPublish runnable reports the position on the main looper once a second while
 * playing. Listeners are copied before each notification, so a listener may remove itself inside a
 * callback.
 */
package com.sydaren.impart.base.playlesson;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;
import com.sydaren.impart.util.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The one lesson audio player of the app: a play list of LessonMusic, played from their file ids
 * with a MediaPlayer; listeners get track changes, start/pause and the position every second.
 */
public class LessonPlayer {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private static final LessonPlayer INSTANCE = new LessonPlayer();

    private final List<OnPlayerEventListener> mListeners = new ArrayList<>();
    private final List<LessonMusic> mPlayList = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    /**
     * Index of the current track in mPlayList. It stays -1 until something has been played, which
     * keeps playPause from restarting anything.
     */
    private int mPosition = -1;
    private int mState = STATE_IDLE;

    private final Runnable mPublish = new Runnable() {
        @Override
        public void run() {
            // The runnable always reposts itself, so only removeCallbacks in pausePlayer or
            // release stops the ticks; when not playing, a tick just skips the report.
            if (isPlaying()) {
                for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
                    l.onPublish(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                }
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public static LessonPlayer get() {
        return INSTANCE;
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Replaces the play list and plays the entry at position.
     */
    public void addPlayList(List<LessonMusic> musics, int position) {
        mPlayList.clear();
        mPlayList.addAll(musics);
        play(position);
    }

    public void play(int position) {
        if (mPlayList.isEmpty()) {
            return;
        }
        // the list wraps around at both ends
        mPosition = (position + mPlayList.size()) % mPlayList.size();
        // With 3 tracks, -1 becomes 2 and 3 becomes 0, so last() from the first track and next()
        // from the last one wrap around.
        LessonMusic music = mPlayList.get(mPosition);
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts only if the player is still waiting; release() sets the state to idle.
                if (mState == STATE_PREPARING) {
                    startPlayer();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Every finished track moves on to the next one, so a list plays round and round
                // until it is stopped.
                next();
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
                    l.onBufferingUpdate(percent);
                }
            }
        });
        try {
            mMediaPlayer.setDataSource(OkHttpUtils.getFileForQiNiu(music.getFileID()));
            mState = STATE_PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed source releases the player again, and listeners get no onChange for that
            // track.
            stopPlayer();
            return;
        }
        // Listeners hear of the new track as soon as preparing starts, before it is heard.
        for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
            l.onChange(music);
        }
    }

    public void playPause() {
        if (mState == STATE_PLAYING) {
            pausePlayer();
        } else if (mState == STATE_PAUSE) {
            startPlayer();
        } else if (mState == STATE_IDLE && mPosition >= 0) {
            play(mPosition);
        }
    }

    private void startPlayer() {
        mMediaPlayer.start();
        mState = STATE_PLAYING;
        // Removing the callback first keeps a second start from running two tick loops at once.
        mHandler.removeCallbacks(mPublish);
        mHandler.post(mPublish);
        for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
            l.onPlayerStart();
        }
    }

    private void pausePlayer() {
        mMediaPlayer.pause();
        mState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublish);
        for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
            l.onPlayerPause();
        }
    }

    public void next() {
        play(mPosition + 1);
    }

    public void last() {
        play(mPosition - 1);
    }

    public void seekTo(int msec) {
        // MediaPlayer allows seeking only once it is prepared, so calls in the idle or preparing
        // state are ignored.
        if (isPlaying() || isPausing()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public void stopPlayer() {
        // Listeners see a stop as a pause, and only when the player was preparing, playing or
        // paused.
        boolean wasPlaying = mState != STATE_IDLE;
        release();
        if (wasPlaying) {
            for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
                l.onPlayerPause();
            }
        }
    }

    private void release() {
        mHandler.removeCallbacks(mPublish);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return mState == STATE_PAUSE;
    }
}
