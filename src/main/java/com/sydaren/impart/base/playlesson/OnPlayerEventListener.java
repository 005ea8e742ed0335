package com.sydaren.impart.base.playlesson;

import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonMusic;

/**
 * Events of the shared LessonPlayer.
 */
public interface OnPlayerEventListener {

    /** The track being played changed. */
    void onChange(LessonMusic music);

    /**
     * Sent each time playback starts or resumes.
     */
    void onPlayerStart();

    /**
     * Also sent when stopPlayer stops a player that was not idle.
     */
    void onPlayerPause();

    /** Position and duration of the current track, in ms. */
    void onPublish(int progress, int duration);

    void onBufferingUpdate(int percent);
}
