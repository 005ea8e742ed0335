/*
 * A process-wide singleton that drives one MediaPlayer at a time over a replaceable play list.
 * play builds a fresh player for each entry and prepares it asynchronously, and startPlayer runs
 * once preparation completes. The state field gates pause, resume, seek and speed changes. A
 * main-thread runnable reports progress, and every listener callback iterates over a copy of the
 * listener list.
 */
package com.ralnelio.medialib.musicplay;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnelio.sdklib.been.LessonMusicBeen;
import com.ralnelio.sdklib.httputil.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * The one lesson audio player of app B: a play list of a lesson's periods, played from their file
 * ids with a MediaPlayer at the chosen speed; listeners get period changes, start/pause, errors
 * and the position every second.
 */
public class LessonPlayer {

    /**
     * The state moves IDLE to PREPARING in play, then to PLAYING in startPlayer, and between
     * PLAYING and PAUSE. release always resets it to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;

    private static final LessonPlayer INSTANCE = new LessonPlayer();

    private final List<OnPlayerEventListener> mListeners = new ArrayList<>();
    private final List<LessonMusicBeen> mPlayList = new ArrayList<>();
    /**
     * Main-looper handler, so progress callbacks reach listeners on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    /**
     * -1 means no entry has been chosen yet; playPause will not start anything until one has.
     */
    private int mPosition = -1;
    private int mState = STATE_IDLE;
    private float mSpeed = 1.0f;

    /**
     * Reposts itself every second whatever the state. Only the removeCallbacks calls in
     * pausePlayer, startPlayer and release stop the loop.
     */
    private final Runnable mPublish = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                // Iterating over a copy lets a listener remove itself inside the callback without
                // a ConcurrentModificationException.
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
     * Replaces the play list and plays the entry at position; when fileId is the period already
     * playing or paused, it goes on without restarting.
     */
    public void addPlayList(List<LessonMusicBeen> musics, int position, String fileId) {
        // same is computed against the old list before it is replaced, by comparing fileId with
        // the entry now in use.
        boolean same = mState != STATE_IDLE && mPosition >= 0 && mPosition < mPlayList.size()
                && !TextUtils.isEmpty(fileId) && fileId.equals(mPlayList.get(mPosition).getFileID());
        mPlayList.clear();
        mPlayList.addAll(musics);
        if (same) {
            // Only the index moves and listeners hear onChange; the running player keeps playing
            // its current source.
            mPosition = position;
            for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
                l.onChange(mPlayList.get(mPosition));
            }
            return;
        }
        play(position);
    }

    public void play(int position) {
        // With an empty list the call is ignored and mPosition keeps its old value.
        if (mPlayList.isEmpty()) {
            return;
        }
        // the list wraps around at both ends
        mPosition = (position + mPlayList.size()) % mPlayList.size();
        LessonMusicBeen music = mPlayList.get(mPosition);
        // The previous player is released before a new one is built, so at most one MediaPlayer
        // exists.
        release();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only if the state is still PREPARING.
                if (mState == STATE_PREPARING) {
                    startPlayer();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing the last entry wraps to the first, so the list repeats endlessly.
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
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // OnCompletion and next() is not triggered.
                stopPlayer();
                notifyError();
                return true;
            }
        });
        // Listeners hear onChange before the source is even set, so they update even when
        // preparation fails.
        for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
            l.onChange(music);
        }
        try {
            // The source is a fixed prefix from Constans followed by the file id.
            mMediaPlayer.setDataSource(Constans.impartQiNiuIP + music.getFileID());
            // PREPARING is set before prepareAsync, so onPrepared finds that state when it fires.
            mState = STATE_PREPARING;
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
            notifyError();
        }
    }

    /**
     * Does nothing while PREPARING. From IDLE with a chosen entry, that entry restarts from its
     * beginning.
     */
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
        // Speed is applied before start so a speed chosen while paused or preparing takes effect.
        applySpeed();
        mMediaPlayer.start();
        mState = STATE_PLAYING;
        // Removing before posting keeps a single progress loop when startPlayer runs again after a
        // pause.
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

    private void notifyError() {
        for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
            l.onError();
        }
    }

    public void next() {
        play(mPosition + 1);
    }

    public void last() {
        play(mPosition - 1);
    }

    /**
     * Seeks are ignored while IDLE or PREPARING.
     */
    public void seekTo(int msec) {
        if (isPlaying() || isPausing()) {
            mMediaPlayer.seekTo(msec);
        }
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * When not playing, only the value is stored; startPlayer applies it later.
     */
    public void setPlayerSpeed(float speed) {
        mSpeed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // Playback parameters exist from API 23; on older devices the speed stays 1.0 and mSpeed
        // is only remembered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(mSpeed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPlayer() {
        // Preparing or paused also counts, so listeners hear onPlayerPause whenever a player
        // actually existed.
        boolean wasPlaying = mState != STATE_IDLE;
        release();
        if (wasPlaying) {
            for (OnPlayerEventListener l : new ArrayList<>(mListeners)) {
                l.onPlayerPause();
            }
        }
    }

    /**
     * Used by both play and stopPlayer. It stops the progress loop first so the runnable never
     * touches a released player.
     */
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
