/*
 * A FrameLayout that holds one user's tracks and is shown while it has them. setUserTrackInfo
 * replaces the list and makes the view visible, reset empties the list and hides the view with
 * GONE, and dispose also removes any child views.
 */
package com.ralnelio.medialib.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个连麦用户的画面窗口, 持有该用户的 Track; 无用户时隐藏
 */
public class UserTrackView extends FrameLayout {

    private final List<QNTrackInfo> mTrackInfos = new ArrayList<>();

    public UserTrackView(Context context) {
        super(context);
    }

    public UserTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserTrackInfo(String userId, List<QNTrackInfo> trackInfos) {
        mTrackInfos.clear();
        mTrackInfos.addAll(trackInfos);
        setVisibility(VISIBLE);
    }

    public void removeTrackInfo(List<QNTrackInfo> trackInfos) {
        mTrackInfos.removeAll(trackInfos);
    }

    /**
     * Returns the live list, not a copy, so TrackWindowMgr's addAll on it changes this window's
     * tracks directly.
     */
    public List<QNTrackInfo> getTrackInfos() {
        return mTrackInfos;
    }

    /** No media is drawn here, so muting changes nothing on screen. */
    public void setMuted(boolean muted) {
    }

    public void reset() {
        mTrackInfos.clear();
        setVisibility(GONE);
    }

    public void dispose() {
        reset();
        removeAllViews();
    }
}
