/*
 * Wires any number of trigger views to one panel layout that holds their sub-panels, so each click
 * leaves at most one sub-panel visible and never shows the panel and the keyboard together. attach
 * sets the click listeners once. The optional SwitchClickListener is told after each click which
 * of the two is now showing, and hidePanelAndKeyboard closes both.
 */
package com.sydaren.impart.util;

import android.view.View;

import com.sydaren.impart.widget.kpswitch.KPSwitchPanelLinearLayout;

/**
 * Switches a chat input between the keyboard and the panel: each trigger shows its sub-panel in
 * place of the keyboard, or, when that sub-panel is already shown, brings the keyboard back.
 */
public class KPSwitchConflictUtil {

    public interface SwitchClickListener {
        /** switchToPanel: the panel is shown now (else the keyboard). */
        void onClickSwitch(boolean switchToPanel);
    }

    public static class SubPanelAndTrigger {
        final View subPanelView;
        final View triggerView;

        public SubPanelAndTrigger(View subPanelView, View triggerView) {
            this.subPanelView = subPanelView;
            this.triggerView = triggerView;
        }
    }

    public static void attach(final KPSwitchPanelLinearLayout panelLayout, final View focusView,
                              final SwitchClickListener switchClickListener, final SubPanelAndTrigger... subPanelAndTriggers) {
        for (final SubPanelAndTrigger item : subPanelAndTriggers) {
            item.triggerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean switchToPanel;
                    // A second click on the trigger of the sub-panel now shown closes the panel
                    // and gives focus and the keyboard to focusView. For example, with triggers A
                    // and B, clicking A then B swaps the sub-panels while the panel stays open,
                    // and clicking B again returns to the keyboard.
                    if (panelLayout.getVisibility() == View.VISIBLE && item.subPanelView.getVisibility() == View.VISIBLE) {
                        panelLayout.setVisibility(View.GONE);
                        KeyboardUtil.showKeyboard(focusView);
                        switchToPanel = false;
                    } else {
                        for (SubPanelAndTrigger other : subPanelAndTriggers) {
                            other.subPanelView.setVisibility(other == item ? View.VISIBLE : View.GONE);
                        }
                        KeyboardUtil.hideKeyboard(focusView);
                        panelLayout.setVisibility(View.VISIBLE);
                        switchToPanel = true;
                    }
                    if (switchClickListener != null) {
                        switchClickListener.onClickSwitch(switchToPanel);
                    }
                }
            });
        }
    }

    public static void hidePanelAndKeyboard(KPSwitchPanelLinearLayout panelLayout) {
        panelLayout.setVisibility(View.GONE);
        // If nothing in the window has focus, only the panel is hidden and the keyboard is left as
        // it is.
        View focus = panelLayout.getRootView().findFocus();
        if (focus != null) {
            KeyboardUtil.hideKeyboard(focus);
        }
    }
}
