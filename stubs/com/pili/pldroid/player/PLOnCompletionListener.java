// Stand-in for PLDroid player com.pili.pldroid.player.PLOnCompletionListener (not served): playback reached the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
