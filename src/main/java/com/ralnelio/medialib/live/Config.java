package com.ralnelio.medialib.live;

/**
 * 连麦默认参数: 分辨率 / 帧率 / 码率, 各档下标一一对应 (0 低, 1 标准, 2 高)
 */
public class Config {
    /**
     * Index i of all three arrays is the same level, so the arrays must keep the same length.
     */
    public static final int[][] DEFAULT_RESOLUTION = {{352, 640}, {480, 848}, {720, 1280}};
    public static final int[] DEFAULT_FPS = {15, 15, 20};
    public static final int[] DEFAULT_BITRATE = {600 * 1000, 800 * 1000, 1200 * 1000};
}
