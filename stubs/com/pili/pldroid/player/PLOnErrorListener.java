// Stand-in for PLDroid player com.pili.pldroid.player.PLOnErrorListener (not served): reports a playback error; true means handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
