/*
 * Static helpers that build and show a bottom-menu style dialog with four options.
 * initializeLessonDialog creates the window from a layout, and initializeMulripleDialog attaches
 * one shared listener to the four items. showMulripleDialog guards its inputs and shows the result
 * through a wrapper that logs failures.
 */
package com.ralnelio.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ralnelio.baselib.R;
import com.dravivan.sdklib.yueyunsdk.utils.YLog;

public class MulripleDialog {
    public static Dialog showMulripleDialog(Context context, final View.OnClickListener onclick) {
        // Returns null rather than a dialog when either argument is null, so callers must check
        // the result.
        if (context == null || onclick == null) {
            return null;
        }
        Dialog dialog = show(initializeMulripleDialog(context, onclick));
        return dialog;
    }


    private static Dialog show(Dialog dialog) {
        try {
            // Any exception from show() is logged, and the same dialog is still returned even
            // though it may not be on screen.
            dialog.show();
        } catch (Exception e) {
            YLog.e(e);
        }
        return dialog;

    }

    /**
     * Each of tv1..tv4 forwards the tapped view to params, so the caller tells the options apart
     * by view id, and then the dialog is dismissed. With null params a tap does nothing and the
     * dialog stays open.
     */
    public static Dialog initializeMulripleDialog(Context context, final View.OnClickListener params) {
        final Dialog dialog = MulripleDialog.initializeLessonDialog(context, R.layout.dialog_mulriple_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params != null) {
                    params.onClick(view);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params != null) {
                    params.onClick(view);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.tv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params != null) {
                    params.onClick(view);
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.tv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (params != null) {
                    params.onClick(view);
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }


    private static Dialog initializeLessonDialog(Context context, int viewId) {
        Dialog mDialog = new Dialog(context, R.style.normal_dialog);
        mDialog.setContentView(viewId);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.menu_dialog_anim_style);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // lp.y gets the full screen height in pixels, e.g. 2340 on a 1080×2340 display; how that
        // offset places the window depends on the gravity, which this method does not set.
        final int cMakeBottom = context.getResources().getDisplayMetrics().heightPixels;
        lp.y = cMakeBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        return mDialog;
    }

}
