/*
 * Shows a dialog as soon as it is constructed. The show() call runs onCreate, which inflates the
 * layout, clears the window background, sets the width to the screen width minus side margins, and
 * lets taps outside dismiss the dialog.
 */
package com.ralnelio.xfly.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.ralnelio.xfly.R;

public class IntegralLackDialog extends AlertDialog {
    private Context mContext;

    public IntegralLackDialog(Context context) {
        super(context);
        mContext = context;
        // The context is stored before show() because show() runs onCreate, which reads mContext
        // to inflate the layout and to get the screen metrics.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View rootView = View.inflate(mContext, R.layout.layout_dialog_integral_lack_item,null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // Subtracts 30dp on each side from the screen width. At 1080px and density 3 this gives
        // 1080 - 180 = 900px.
        params.width = Math.round( mContext.getResources().getDisplayMetrics().widthPixels - 30 * mContext.getResources().getDisplayMetrics().density * 2);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }
}
