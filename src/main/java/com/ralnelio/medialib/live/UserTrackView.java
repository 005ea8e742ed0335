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

    private String mUserId;
    private final List<QNTrackInfo> mTrackInfos = new ArrayList<>();
    private boolean mMuted;

    public UserTrackView(Context context) {
        super(context);
    }

    public UserTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserTrackInfo(String userId, List<QNTrackInfo> trackInfos) {
        mUserId = userId;
        mTrackInfos.clear();
        mTrackInfos.addAll(trackInfos);
        mMuted = false;
        setVisibility(VISIBLE);
    }

    public void removeTrackInfo(List<QNTrackInfo> trackInfos) {
        mTrackInfos.removeAll(trackInfos);
    }

    public String getUserId() {
        return mUserId;
    }

    public List<QNTrackInfo> getTrackInfos() {
        return mTrackInfos;
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public void reset() {
        mUserId = null;
        mTrackInfos.clear();
        mMuted = false;
        setVisibility(GONE);
    }

    public void dispose() {
        reset();
        removeAllViews();
    }
}
