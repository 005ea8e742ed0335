/*
 * Update-version dialog that shows itself from the constructor, fills dialog_content with the
 * given text and gives the sure button the caller's listener. It uses the same width rule as the
 * other dialogs, screen width minus 30 dp on each side, and closes on an outside touch or back.
 */
package com.ralnelio.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelio.baselib.R;

public class VersionDialog extends Dialog {

    @BindView(R.id.dialog_content)
    TextView dialog_content;
    @BindView(R.id.dialog_sure_btn)
    TextView dialog_sure_btn;
    private Context mContext;
    private final String mContent;
    private View.OnClickListener mOnClickListener;

    public VersionDialog(Context context, String content, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mContent = content;
        mOnClickListener = onClickListener;
        // onCreate runs inside show() and reads all three fields, so they are assigned first.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View mView = View.inflate(mContext, R.layout.dialog_update_version_layout, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Math.round(mContext.getResources().getDisplayMetrics().widthPixels
                - mContext.getResources().getDisplayMetrics().density * 30 * 2);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        dialog_content.setText(mContent);
        // No dismiss is attached here, so a sure click leaves the dialog open unless the listener
        // closes it.
        dialog_sure_btn.setOnClickListener(mOnClickListener);
    }

}
