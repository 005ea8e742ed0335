// Stand-in for PLDroid player com.pili.pldroid.player.PLOnVideoSizeChangedListener (not served): the video size is known or changed.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
