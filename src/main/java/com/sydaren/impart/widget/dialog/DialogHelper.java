/*
 * Builds and shows a screen's dialogs. One tracked ProgressDialog is replaced on each showProgress
 * and cleared by dismissProgress. Tip dialogs are inflated from one shared layout that has a
 * content text plus sure and cancel buttons. Tip dialogs are not tracked; each show method returns
 * its Dialog so the caller can keep or dismiss it. showAlertConfirmTip reuses showAlertTip and
 * hides the cancel button.
 */
package com.sydaren.impart.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sydaren.impart.R;

/**
 * Progress and tip dialogs of a screen; one progress dialog at a time.
 */
public class DialogHelper {

    /**
     * The only progress dialog this helper owns; null when none has been shown or after
     * dismissProgress.
     */
    private ProgressDialog mProgress;

    public void showProgress(Context context, String text) {
        showProgress(context, text, null);
    }

    public void showProgress(Context context, String text, DialogInterface.OnCancelListener cancelListener) {
        // Closing any earlier progress dialog first keeps at most one on screen; otherwise the
        // earlier one would stay shown with no reference left to dismiss it.
        dismissProgress();
        mProgress = new ProgressDialog(context);
        mProgress.setMessage(text);
        // Back cancels the dialog only when a cancel listener is given, so a plain progress dialog
        // stays until dismissProgress is called.
        mProgress.setCancelable(cancelListener != null);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setOnCancelListener(cancelListener);
        mProgress.show();
    }

    public void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        // Cleared even when the dialog was no longer showing, so the next showProgress starts from
        // a clean state.
        mProgress = null;
    }

    /**
     * A two-button tip: the sure button calls okListener, the cancel button cancelListener; both
     * close the dialog.
     */
    public Dialog showAlertTip(Activity activity, String text, final DialogListener okListener,
                               final DialogListener cancelListener, boolean outside) {
        final Dialog dialog = new Dialog(activity, R.style.normal_dialog);
        dialog.setContentView(R.layout.dialog_alert_tip);
        dialog.setCanceledOnTouchOutside(outside);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText(text);
        dialog.findViewById(R.id.dialog_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does so after this one is closed.
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onDialogClick(v);
                }
            }
        });
        dialog.findViewById(R.id.dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onDialogClick(v);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * A one-button tip; the button closes the dialog and then calls okListener.
     */
    public Dialog showAlertConfirmTip(Activity activity, String text, final DialogListener okListener) {
        // Passing true lets a touch outside close the confirm tip. The null cancel listener makes
        // the hidden cancel button do nothing anyway.
        final Dialog dialog = showAlertTip(activity, text, okListener, null, true);
        dialog.findViewById(R.id.dialog_cancel_btn).setVisibility(View.GONE);
        return dialog;
    }

    /**
     * Static and independent of the helper's progress state. The sure button only dismisses, and
     * touch-outside behaviour is not set here, so the dialog style decides it.
     */
    public static Dialog showTip(Context context, String hint) {
        final Dialog dialog = new Dialog(context, R.style.normal_dialog);
        dialog.setContentView(R.layout.dialog_alert_tip);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText(hint);
        dialog.findViewById(R.id.dialog_cancel_btn).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public int dp2px(Context context, float dpVal) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
