/*
 * A GIF emoji set in the panel, identified by vid, with a string array of keys and its own panel
 * icon.
 */
package com.sydaren.impart.base.emoji;

public class GifEmotion implements IEmotion{

    int vid;
    int keyArrayResId;
    /**
     * Set separately from the keys; getFaceIconId returns it as the panel icon.
     */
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

    public void setFaceIconId(int faceIconId){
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
