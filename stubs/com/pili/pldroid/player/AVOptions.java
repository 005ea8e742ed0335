// Stand-in for PLDroid player com.pili.pldroid.player.AVOptions (not served): named player options. The
// stand-in player (a platform VideoView) has no such options, so none is kept.
package com.pili.pldroid.player;

public class AVOptions {
    /**
     * The option is dropped here, while PLDroid passes it to its player.
     */
    public void setInteger(String key, int value) {
    }
}
