/*
 * Shows and hides the soft keyboard through InputMethodManager and detects it from layout changes.
 * attach installs a global layout listener on the content view; the listener passes each measured
 * keyboard height to the panel and reports only changes of the shown state. The listener is
 * returned so the caller can remove it from the view tree observer.
 */
package com.sydaren.impart.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.sydaren.impart.widget.kpswitch.KPSwitchPanelLinearLayout;

/**
 * Soft keyboard of a chat screen: hiding it, and telling when it shows or hides (the visible
 * part of the window shrinks by more than a quarter of the screen); the panel gets its height.
 */
public class KeyboardUtil {

    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        // showSoftInput acts on the focused view, so focus is taken first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the window token of the decor view is used instead.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, final KPSwitchPanelLinearLayout panel,
                                                                 final OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with no keyboard reports nothing.
            private boolean mShowing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int screenHeight = content.getRootView().getHeight();
                // For example, a root view 2000 px high with a visible frame ending at 1200 gives
                // 800 > 500, so the keyboard counts as shown and the panel gets 800. A frame
                // ending at 1900 gives 100, which is taken as hidden.
                int keyboardHeight = screenHeight - visible.bottom;
                boolean showing = keyboardHeight > screenHeight / 4;
                if (showing) {
                    panel.setPanelHeight(keyboardHeight);
                }
                if (showing != mShowing) {
                    mShowing = showing;
                    if (listener != null) {
                        listener.onKeyboardShowing(showing);
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }
}
