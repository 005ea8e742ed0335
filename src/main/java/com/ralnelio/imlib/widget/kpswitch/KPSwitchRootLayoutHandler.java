package com.ralnelio.imlib.widget.kpswitch;

import android.view.View;
import android.view.ViewGroup;

import com.sydaren.impart.widget.kpswitch.KPSwitchPanelLinearLayout;

/**
 * Watches the root layout's height before each measure: when it shrinks by more than a quarter
 * (the soft keyboard came up), the open panel under the input is hidden so the two never show
 * together.
 */
public class KPSwitchRootLayoutHandler {

    private final ViewGroup mTargetRootView;
    /**
     * -1 until the first measure, so the first call only records the height.
     */
    private int mOldHeight = -1;

    public KPSwitchRootLayoutHandler(ViewGroup rootView) {
        this.mTargetRootView = rootView;
    }

    public void handleBeforeMeasure(int width, int height) {
        // A drop of more than a quarter counts as the keyboard opening. From 1920 to 1200 is a
        // drop of 720, above 480, so the panel hides. A growing height never reopens it.
        if (mOldHeight > 0 && mOldHeight - height > mOldHeight / 4) {
            KPSwitchPanelLinearLayout panel = findPanel(mTargetRootView);
            if (panel != null && panel.getVisibility() == View.VISIBLE) {
                panel.setVisibility(View.GONE);
            }
        }
        mOldHeight = height;
    }

    /**
     * Searches depth-first; only the first panel found is handled.
     */
    private KPSwitchPanelLinearLayout findPanel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof KPSwitchPanelLinearLayout) {
                return (KPSwitchPanelLinearLayout) child;
            }
            if (child instanceof ViewGroup) {
                KPSwitchPanelLinearLayout panel = findPanel((ViewGroup) child);
                if (panel != null) {
                    return panel;
                }
            }
        }
        return null;
    }
}
