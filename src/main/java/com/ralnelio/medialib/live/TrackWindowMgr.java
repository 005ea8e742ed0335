/*
 * Assigns users to video windows. The local user id gets the full-screen window, and each other
 * user takes the first idle small window if one is left. When a user's last track is removed, the
 * window is reset and, unless it is the full-screen one, returned to the end of the idle list. A
 * user's window is found again through mUserWindows, so later tracks join the same window.
 */
package com.ralnelio.medialib.live;

import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 连麦窗口分配: 本地用户占全屏窗口, 远端用户依次占用小窗口, 取消发布后窗口回收
 */
public class TrackWindowMgr {

    private final String mUserId;
    private final UserTrackView mFullScreenWindow;
    private final List<UserTrackView> mIdleWindows;
    private final Map<String, UserTrackView> mUserWindows = new HashMap<>();

    public TrackWindowMgr(String userId, int screenWidth, int screenHeight, float density, QNRTCEngine engine,
                          UserTrackView fullScreenWindow, List<UserTrackView> windows) {
        mUserId = userId;
        mFullScreenWindow = fullScreenWindow;
        // The list is copied so that taking and returning windows never changes the caller's list.
        mIdleWindows = new LinkedList<>(windows);
        for (UserTrackView window : windows) {
            window.reset();
        }
    }

    public void addTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
        UserTrackView window = mUserWindows.get(userId);
        if (window == null) {
            if (userId != null && userId.equals(mUserId)) {
                window = mFullScreenWindow;
            } else if (!mIdleWindows.isEmpty()) {
                window = mIdleWindows.remove(0);
            } else {
                // With no idle window left, the user is not recorded and their tracks are dropped.
                // A later call, after a window frees up, starts them fresh with only the tracks
                // passed in then.
                return;
            }
            mUserWindows.put(userId, window);
            window.setUserTrackInfo(userId, trackInfoList);
        } else {
            window.getTrackInfos().addAll(trackInfoList);
        }
    }

    public void removeTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
        UserTrackView window = mUserWindows.get(userId);
        if (window == null) {
            return;
        }
        window.removeTrackInfo(trackInfoList);
        if (window.getTrackInfos().isEmpty()) {
            mUserWindows.remove(userId);
            window.reset();
            // The full-screen window stays reserved for the local user and never enters the idle
            // list.
            if (window != mFullScreenWindow) {
                mIdleWindows.add(window);
            }
        }
    }

    public void onTrackInfoMuted(String userId) {
        UserTrackView window = mUserWindows.get(userId);
        if (window != null) {
            window.setMuted(true);
        }
    }

    public void reset() {
        for (UserTrackView window : mUserWindows.values()) {
            window.reset();
            if (window != mFullScreenWindow) {
                mIdleWindows.add(window);
            }
        }
        mUserWindows.clear();
    }
}
