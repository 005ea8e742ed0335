/*
 * Stacks one full-size box per uid, each holding the video surface and a white stats text, and
 * registers the uid with the StatsManager when one is set. While stats are enabled the container
 * posts itself as a Runnable every 2000 ms. Each time, run copies every user's StatsData text into
 * that user's label and posts again.
 */
package com.ixrino.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrino.stats.StatsData;
import com.ixrino.stats.StatsManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the video of the users rendered into it, each filling the box (the last added on top),
 * with that user's stats over it while stats are enabled.
 */
public class VideoGridContainer extends RelativeLayout implements Runnable {
    private static final int STATS_REFRESH_INTERVAL = 2000;

    /**
     * Insertion order follows the order of adds, which is also the drawing order because addView
     * appends.
     */
    private final Map<Integer, ViewGroup> mUserViewList = new LinkedHashMap<>();
    private StatsManager mStatsManager;

    public VideoGridContainer(Context context) {
        super(context);
    }

    public VideoGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatsManager(StatsManager manager) {
        mStatsManager = manager;
    }

    public void addUserVideoSurface(int uid, SurfaceView surface, boolean isLocal) {
        if (surface == null) {
            return;
        }
        // Replaces any earlier view of the same uid. This also drops that uid's stats, so the
        // entry made below starts fresh.
        removeUserVideo(uid, isLocal);
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView text = new TextView(getContext());
        text.setTextColor(0xFFFFFFFF);
        layout.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mUserViewList.put(uid, layout);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mStatsManager != null) {
            mStatsManager.addUserStats(uid, isLocal);
            if (mStatsManager.isEnabled()) {
                // Removing the pending refresh first keeps at most one refresh pending, however
                // many users are added.
                removeCallbacks(this);
                postDelayed(this, STATS_REFRESH_INTERVAL);
            }
        }
    }

    public void removeUserVideo(int uid, boolean isLocal) {
        ViewGroup layout = mUserViewList.remove(uid);
        if (layout != null) {
            layout.removeAllViews();
            removeView(layout);
        }
        if (mStatsManager != null) {
            mStatsManager.removeUserStats(uid);
        }
        if (mUserViewList.isEmpty()) {
            // With no users left, the refresh stops until the next add.
            removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        // Stops re-posting once stats are disabled, and only a later addUserVideoSurface restarts
        // it.
        if (mStatsManager == null || !mStatsManager.isEnabled()) {
            return;
        }
        for (Map.Entry<Integer, ViewGroup> entry : mUserViewList.entrySet()) {
            StatsData data = mStatsManager.getStatsData(entry.getKey());
            // Index 1 is the TextView, because addUserVideoSurface adds the surface first and the
            // text second.
            TextView text = (TextView) entry.getValue().getChildAt(1);
            text.setText(data == null ? "" : data.toString());
        }
        postDelayed(this, STATS_REFRESH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the pending refresh so it does not run after the view leaves the window.
        removeCallbacks(this);
    }
}
