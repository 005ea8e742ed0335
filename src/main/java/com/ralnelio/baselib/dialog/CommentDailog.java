/*
 * Bottom-anchored comment input dialog. onCreateDialog builds a full-width, dimmed window and
 * fills the EditText with the given content, or shows the hint when that content is empty. It then
 * wires the send button to the SendBackListener. addTextChangeListener adds the 140-character
 * toast and an on-show hook that opens the soft keyboard 300 ms after the dialog appears. The send
 * path checks the trimmed text but hands the untrimmed text to the listener, and it leaves the
 * dialog open.
 */
package com.ralnelio.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ralnelio.baselib.R;
import com.hjq.toast.ToastUtils;
import com.dravivan.sdklib.yueyunsdk.utils.HandlerUtil;

public class CommentDailog extends DialogFragment {
    private Dialog dialog;
    private EditText inputDlg;
    private TextView mTvSend;
    /**
     * Public and may be null; with the no-argument constructor it stays null, so a send click only
     * runs the empty check.
     */
    public SendBackListener sendBackListener;
    private String mContent;
    private int numconut = 300;
    private String tag = null;
    private String texthint;

    public CommentDailog() {
    }

    /**
     * Leaves mContent null, so onCreateDialog shows texthint as the hint.
     */
    public CommentDailog(String texthint, SendBackListener sendBackListener) {
        this.texthint = texthint;
        this.sendBackListener = sendBackListener;
    }

    /**
     * A non-empty content wins over the hint: it is placed in the field with the cursor at its
     * end, and the hint is never set.
     */
    public CommentDailog(String texthint, String content, SendBackListener sendBackListener) {
        this.texthint = texthint;
        this.sendBackListener = sendBackListener;
        this.mContent = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.comment_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置window属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//底部
        lp.alpha = 1.0f;//透明度是相对于底部而言的，跟后面灰色的alpha无关。
        lp.dimAmount = 0.5f;//灰色的alpha
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        inputDlg = (EditText) view.findViewById(R.id.dialog_comment_content);
        mTvSend = (TextView) view.findViewById(R.id.dialog_comment_send);
        inputDlg.setFocusable(true);
        inputDlg.setFocusableInTouchMode(true);
        inputDlg.requestFocus();
        // Must run after dialog is assigned above, because it also registers the on-show listener
        // on that dialog.
        addTextChangeListener();
        if (!TextUtils.isEmpty(mContent)) {
            inputDlg.setText(mContent);
            inputDlg.setSelection(mContent.length());
        } else {
            inputDlg.setHint(texthint);
        }
        mTvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input such as "   " trims to empty and only shows a toast; " hi
                // " passes and is sent with its spaces.
                if (TextUtils.isEmpty(inputDlg.getText().toString().trim())) {
                    ToastUtils.show(getString(R.string.str_no_content));
                    return;
                }
                if (sendBackListener != null) {
                    sendBackListener.sendBack(inputDlg.getText().toString());
                }
            }
        });
        return dialog;
    }


    private void addTextChangeListener() {
        inputDlg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is an equality test, so the toast appears whenever an edit leaves exactly
                // 140 characters; nothing here limits the length.
                if (s.length() == 140) {
                    ToastUtils.show("最多只能输入140个字哦");
                }

            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // 延迟弹出软键盘
                HandlerUtil.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // the dialog may have been sent and closed during the delay
                        if (getActivity() == null) return;
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_IMPLICIT asks for the keyboard on inputDlg, which took focus in
                        // onCreateDialog.
                        imm.showSoftInput(inputDlg, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 300);

            }
        });
    }
    public interface SendBackListener {
        void sendBack(String inputText);
    }
}
