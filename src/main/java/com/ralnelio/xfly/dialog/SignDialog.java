/*
 * Shows a dialog reporting earned points as soon as it is constructed. The constructor stores the
 * point value and calls show(), whose onCreate sizes the window and writes that value into two
 * text views.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.ralnelio.xfly.R;

public class SignDialog extends AlertDialog {
    private Context mContext;
    private final int mPoint;

    public SignDialog(Context context,int point) {
        super(context);
        mContext = context;
        // mPoint must be set before show(), since show() runs onCreate, which formats it; calling
        // show() first would display 0.
        mPoint = point;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View rootView = View.inflate(mContext, R.layout.layout_dialog_sign_item,null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less 30dp per side. At 720px and density 2 this gives
        // 600px.
        params.width = Math.round( mContext.getResources().getDisplayMetrics().widthPixels - 30 * mContext.getResources().getDisplayMetrics().density * 2);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

        TextView tvPoint  = rootView.findViewById(R.id.tv_point);
        TextView tvPointTwo  = rootView.findViewById(R.id.tv_point_two);
        // With a point value of 5, the first view reads +5积分 and the second places 5 inside its
        // sentence.
        tvPoint.setText(String.format("+%s积分",String.valueOf(mPoint)));
        tvPointTwo.setText(String.format("恭喜您获得%s积分",String.valueOf(mPoint)));
    }
}
