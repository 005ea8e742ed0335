/*
 * Common view of an emotion set: its kind constant and panel icon.
 */
package com.ralnelio.baselib.emoji;

public interface IEmotion {
    public static final int TYPE_STATIC = 0;
    public static final int TYPE_GIF = 1;

    public int getType();
    /**
     * 显示在面板上的图标
     */
    public int getFaceIconId();

}
