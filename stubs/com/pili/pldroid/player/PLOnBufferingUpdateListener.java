// Stand-in for PLDroid player com.pili.pldroid.player.PLOnBufferingUpdateListener (not served): buffering progress in percent.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
