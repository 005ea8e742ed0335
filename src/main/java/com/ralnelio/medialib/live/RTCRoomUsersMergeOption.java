/*
 * Keeps, per user id, the tracks that user has published. Publish events append to the user's list
 * and unpublish events remove from it; the user is dropped once the list is empty.
 */
package com.ralnelio.medialib.live;

import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录房间内各用户已发布的 Track, 供合流布局使用
 */
public class RTCRoomUsersMergeOption {

    private final Map<String, List<QNTrackInfo>> mUserTracks = new LinkedHashMap<>();

    public void onTracksPublished(String userId, List<QNTrackInfo> trackInfoList) {
        List<QNTrackInfo> tracks = mUserTracks.get(userId);
        if (tracks == null) {
            tracks = new ArrayList<>();
            mUserTracks.put(userId, tracks);
        }
        // addAll does not skip duplicates, and removeAll drops every equal entry, so a track
        // published twice is removed by one unpublish.
        tracks.addAll(trackInfoList);
    }

    public void onTracksUnPublished(String userId, List<QNTrackInfo> trackInfoList) {
        List<QNTrackInfo> tracks = mUserTracks.get(userId);
        if (tracks == null) {
            return;
        }
        tracks.removeAll(trackInfoList);
        if (tracks.isEmpty()) {
            mUserTracks.remove(userId);
        }
    }
}
