package com.ralnelio.medialib.musicplay;

import com.ralnelio.sdklib.been.LessonMusicBeen;

/**
 * Events of the shared LessonPlayer.
 */
public interface OnPlayerEventListener {

    /** The period being played changed. */
    void onChange(LessonMusicBeen lesson);

    /**
     * Sent on every start, including a resume from pause.
     */
    void onPlayerStart();

    /**
     * Also sent when the player is stopped, not only when it is paused.
     */
    void onPlayerPause();

    /** Position and duration of the current period, in ms. */
    void onPublish(int progress, int max);

    /**
     * Forwarded as given by MediaPlayer's buffering update, in percent.
     */
    void onBufferingUpdate(int percent);

    /** The current audio cannot be played. */
    void onError();
}
