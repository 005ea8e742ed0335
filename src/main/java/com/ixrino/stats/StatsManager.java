/*
 * Keeps one StatsData per uid, created by addUserStats and dropped by removeUserStats. It hands
 * the data out only while stats are enabled.
 */
package com.ixrino.stats;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the stats of each user shown in the live channel (local user under uid 0), while enabled.
 */
public class StatsManager {
    private static final String[] QUALITY = {"unknown", "excellent", "good", "poor", "bad", "vbad", "down"};
    private final Map<Integer, StatsData> mDataMap = new HashMap<>();
    private boolean mEnable = false;

    /**
     * A uid already present keeps its existing object and kind, even if ifLocal differs.
     */
    public void addUserStats(int uid, boolean ifLocal) {
        if (mDataMap.containsKey(uid)) {
            return;
        }
        StatsData data = ifLocal ? new LocalStatsData() : new RemoteStatsData();
        data.setUid(uid);
        mDataMap.put(uid, data);
    }

    public void removeUserStats(int uid) {
        mDataMap.remove(uid);
    }

    /**
     * Returns null while stats are disabled or for an unknown uid.
     */
    public StatsData getStatsData(int uid) {
        return mEnable ? mDataMap.get(uid) : null;
    }

    public String qualityToString(int quality) {
        // Index 2 gives "good", while 9 or -1 gives "unknown".
        return quality >= 0 && quality < QUALITY.length ? QUALITY[quality] : QUALITY[0];
    }

    public void enableStats(boolean enabled) {
        mEnable = enabled;
    }

    public boolean isEnabled() {
        return mEnable;
    }

    /**
     * Leaves the enabled flag as it is.
     */
    public void clearAllData() {
        mDataMap.clear();
    }
}
