package com.sydaren.impart.widget.kpswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel (expressions, record, more) that takes the keyboard's place under a chat input;
 * KeyboardUtil gives it the keyboard's height, KPSwitchConflictUtil shows and hides it.
 */
public class KPSwitchPanelLinearLayout extends LinearLayout {

    public KPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes and relayouts only when the height changes, so repeated calls with the keyboard's
     * height cost no layout pass. Before the view has layout params, it does nothing.
     */
    public void setPanelHeight(int height) {
        if (getLayoutParams() != null && getLayoutParams().height != height) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }
}
