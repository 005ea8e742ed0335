// Stand-in for LiteAV com.tencent.liteav.demo.superplayer.SuperPlayerModel (not served): what SuperPlayerView plays.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public String url;
}
