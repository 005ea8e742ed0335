package com.sydaren.impart.widget.dialog;

import android.view.View;

/**
 * Click on a button of a tip dialog made by DialogHelper.
 */
public interface DialogListener {
    /**
     * v is the clicked button; the dialog has already been dismissed.
     */
    void onDialogClick(View v);
}
