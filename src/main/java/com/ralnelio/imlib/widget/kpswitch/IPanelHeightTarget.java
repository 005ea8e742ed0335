/*
 * Contract for a view that reports its height, accepts a new one, and hears keyboard changes.
 */
package com.ralnelio.imlib.widget.kpswitch;

public interface IPanelHeightTarget {

    int getHeight();

    void refreshHeight(int newHeight);

    void onKeyboardShowing(boolean showing);
}
