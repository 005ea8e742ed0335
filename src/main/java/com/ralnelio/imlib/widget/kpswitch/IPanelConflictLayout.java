/*
 * Contract a panel implements to be shown, hidden, and queried for visibility and keyboard state.
 */
package com.ralnelio.imlib.widget.kpswitch;

public interface IPanelConflictLayout {

    void handleHide();

    void handleShow();

    boolean isVisible();

    boolean isKeyboardShowing();

    void setIgnoreRecommendHeight(boolean ignoreRecommendHeight);
}
