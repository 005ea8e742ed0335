/*
 * Shows a dialog with the download layout as soon as it is constructed, sized to the screen width
 * less 30 dp on each side and cancelled by an outside touch.
 */
package com.ralnelio.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ralnelio.baselib.R;

public class DownloadDialog extends Dialog {


    private Context mContext;
    public DownloadDialog(Context context) {
        super(context);
        mContext = context;
        // show() triggers onCreate, which reads mContext, so mContext must already be set here.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View mView = View.inflate(mContext, R.layout.dialog_download_layout, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width in pixels: at 1080 px wide and density 3, 1080 − 3·30·2 = 900.
        params.width = Math.round(mContext.getResources().getDisplayMetrics().widthPixels
                - mContext.getResources().getDisplayMetrics().density * 30 * 2);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }
}
