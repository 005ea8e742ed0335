/*
 * Confirm-style text dialog that shows itself on construction and displays the given content. It
 * hands the sure button to the caller's listener and closes itself from the cancel button. Width
 * is the screen width minus 30 dp per side, and ButterKnife binds the two TextViews and the cancel
 * click.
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
import butterknife.OnClick;

import com.ralnelio.baselib.R;

public class TextHintDialog extends Dialog {

    @BindView(R.id.dialog_content)
    TextView dialog_content;
    @BindView(R.id.dialog_sure_btn)
    TextView dialog_sure_btn;
    private Context mContext;
    private String mContent;
    private View.OnClickListener mOnClickListener;

    public TextHintDialog(Context context, String content, View.OnClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
        mContent = content;
        // Fields are set before show() because onCreate, which show() triggers, reads them.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View mView = View.inflate(mContext, R.layout.dialog_text_hint, null);
        setContentView(mView);
        // Binding must come after the view is inflated and before dialog_content and
        // dialog_sure_btn are used below.
        ButterKnife.bind(this, mView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Math.round(mContext.getResources().getDisplayMetrics().widthPixels
                - mContext.getResources().getDisplayMetrics().density * 30 * 2);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        dialog_content.setText(mContent);
        // The sure button does not dismiss on its own; the caller's listener has to do that.
        dialog_sure_btn.setOnClickListener(mOnClickListener);
    }

    /**
     * Reached through the binding's click listener on dialog_cancel_btn.
     */
    @OnClick(R.id.dialog_cancel_btn)
    public void cancle(View view) {
        dismiss();
    }

}
