/*
 * Login prompt dialog that shows itself from the constructor. It takes the screen width minus 30
 * dp per side and passes the caller's click listener to its tv view.
 */
package com.ralnelio.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnelio.baselib.R;

public class LoginTipDialog extends Dialog {
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public LoginTipDialog(Context context, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        // onCreate runs from show() and reads both fields, so they are assigned first.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View mView = View.inflate(mContext, R.layout.dialog_login_tip, null);
        setContentView(mView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Math.round(mContext.getResources().getDisplayMetrics().widthPixels
                - mContext.getResources().getDisplayMetrics().density * 30 * 2);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        ((TextView) mView.findViewById(R.id.tv)).setOnClickListener(mOnClickListener);
    }
}
