/*
 * A DialogFragment that shows an input strip along the bottom of the screen for a comment,
 * optionally with a star rating bar. onCreateDialog reads the settings passed to the
 * three-argument constructor. The send button trims the text and rejects empty input with a toast.
 * Otherwise it hands the text and the rating to the listener.
 */
package com.sydaren.impart.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.sydaren.impart.R;
import com.sydaren.impart.util.ToastUtil;

/**
 * Bottom input dialog for a comment; with showStar a rating bar is shown too. Send passes the
 * text and the star count to the SendBackListener.
 */
public class KeyMapDailog extends DialogFragment {

    /**
     * These fields are set only by the three-argument constructor. The no-argument constructor,
     * which the fragment framework uses when it recreates a fragment, leaves them false, null and
     * null.
     */
    private boolean mShowStar;
    private String mHint;
    private SendBackListener mSendBackListener;

    public KeyMapDailog() {
    }

    public KeyMapDailog(boolean showStar, String hint, SendBackListener sendBackListener) {
        mShowStar = showStar;
        mHint = hint;
        mSendBackListener = sendBackListener;
    }

    public interface SendBackListener {
        void sendBack(String inputText, float starCount);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.normal_dialog);
        dialog.setContentView(R.layout.dialog_keymap);
        final EditText etContent = (EditText) dialog.findViewById(R.id.dialog_keymap_input);
        final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.dialog_keymap_star);
        etContent.setHint(mHint);
        ratingBar.setVisibility(mShowStar ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.dialog_keymap_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and is rejected.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMessage(getString(R.string.str_keymap_empty));
                    return;
                }
                if (mSendBackListener != null) {
                    // When the bar is hidden the rating is reported as 0, so whatever value the
                    // hidden bar holds is ignored.
                    mSendBackListener.sendBack(content, mShowStar ? ratingBar.getRating() : 0);
                }
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with match-parent width and wrap-content height turns the dialog into
            // a full-width strip along the bottom edge. getWindow can return null, hence the
            // check.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
