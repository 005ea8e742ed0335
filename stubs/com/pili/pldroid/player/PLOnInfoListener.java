// Stand-in for PLDroid player com.pili.pldroid.player.PLOnInfoListener (not served): playback information (what, extra).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
