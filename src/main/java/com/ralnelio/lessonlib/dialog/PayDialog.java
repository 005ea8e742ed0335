/*
 * Shows a bottom-anchored, full-width payment sheet with a price and a radio group of payment
 * types. onCreateDialog builds the Dialog, binds the views into the fields and then writes the
 * price. The close button only dismisses. Confirm hands the tapped view to the caller's listener,
 * with the checked RadioButton attached as its tag.
 */
package com.ralnelio.lessonlib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.R2;

public class PayDialog extends DialogFragment {

    @BindView(R2.id.payTypeGroup)
    RadioGroup payTypeGroup;
    @BindView(R2.id.tvMoneyTitle)
    TextView tvMoneyTitle;
    private Dialog mDialog;
    private final View.OnClickListener mClickListener;
    private int mCurrentPrice;

    /**
     * Android recreates fragments through this no-argument constructor, which leaves no listener
     * and a price of 0. Confirm then neither notifies nor dismisses.
     */
    public PayDialog() {
        this(null, 0);
    }

    public PayDialog(View.OnClickListener clickListener, int price) {
        this.mClickListener = clickListener;
        mCurrentPrice = price;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), R.layout.dialog_pay, null);
        // Binding must run before the setText below, because tvMoneyTitle stays null until
        // ButterKnife fills it from contentView.
        ButterKnife.bind(this, contentView);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0f;
        params.dimAmount = 0.5f;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The stored price is divided by 100 and passed to the format string as a double, e.g.
        // 1999 becomes 19.99.
        tvMoneyTitle.setText(String.format(getContext().getString(R.string.str_single_money), Double.valueOf(mCurrentPrice) / 100.0));
        return mDialog;
    }

    @OnClick({R2.id.ivClose, R2.id.confirm})
    public void onPayDialog(View view) {
        if (view.getId() == R.id.ivClose) {
            dismiss();
        } else {
            if (mClickListener != null) {
                // If no radio button is checked, the id is -1 (View.NO_ID) and the lookup yields
                // null, so the listener then sees a null tag.
                RadioButton checkedRadio = mDialog.findViewById(payTypeGroup.getCheckedRadioButtonId());
                // The listener reads the chosen payment type back through view.getTag().
                view.setTag(checkedRadio);
                mClickListener.onClick(view);
                dismiss();
            }
        }
    }
}
