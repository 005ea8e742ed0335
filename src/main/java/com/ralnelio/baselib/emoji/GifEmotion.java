/*
 * Describes a GIF emotion set for the panel: a version number, the resource id of its key string
 * array and the icon shown for it. getType reports TYPE_GIF so callers can tell it apart from
 * static sets.
 */
package com.ralnelio.baselib.emoji;

public class GifEmotion implements IEmotion {

    // 表情版本号
    int vid;
    // 表情key数组的资源id
    int keyArrayResId;

    // 表情对应的图标
    private int faceIconId;


    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getKeyArrayResId() {
        return keyArrayResId;
    }

    public void setKeyArrayResId(int keyArrayResId) {
        this.keyArrayResId = keyArrayResId;
    }

    public void setFaceIconId(int faceIconId) {
        this.faceIconId = faceIconId;
    }

    @Override
    public int getFaceIconId() {
        return faceIconId;
    }

    @Override
    public int getType() {
        return TYPE_GIF;
    }
}
