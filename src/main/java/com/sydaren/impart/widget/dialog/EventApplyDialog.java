/*
 * Builds the dialog from dialog_event_apply showing the given title and price. Confirming checks
 * that all three text fields are filled, then reports the entry and pay type through
 * SendBackListener. Confirming never dismisses the dialog itself; with a listener present, closing
 * is also left to the listener.
 */
package com.sydaren.impart.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.sydaren.impart.R;
import com.sydaren.impart.util.ToastUtil;

/**
 * Sign-up form of an event: name, phone, number of places and the pay way (1 Alipay, 2 WeChat),
 * handed to the SendBackListener; closing it calls dissDialog. Re-created by the system (after a
 * rotation) it has no listener: closing then just dismisses it and confirming does nothing.
 */
public class EventApplyDialog extends DialogFragment {

    private String mTitle;
    private String mPrice;
    private SendBackListener mSendBackListener;

    /**
     * The system uses this constructor to re-create the fragment, so title, price and listener are
     * all null in that case.
     */
    public EventApplyDialog() {
    }

    public EventApplyDialog(String title, String price, SendBackListener sendBackListener) {
        mTitle = title;
        mPrice = price;
        mSendBackListener = sendBackListener;
    }

    public interface SendBackListener {
        /**
         * The trimmed name and phone arrive as the first two arguments, in that order.
         */
        void applyEvent(String firstName, String lastName, int applyCount, int payType);

        void dissDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.normal_dialog);
        dialog.setContentView(R.layout.dialog_event_apply);
        ((TextView) dialog.findViewById(R.id.event_apply_title)).setText(mTitle);
        ((TextView) dialog.findViewById(R.id.event_apply_price)).setText(mPrice);
        final EditText etName = (EditText) dialog.findViewById(R.id.event_apply_name);
        final EditText etPhone = (EditText) dialog.findViewById(R.id.event_apply_phone);
        final EditText etCount = (EditText) dialog.findViewById(R.id.event_apply_count);
        final RadioGroup payGroup = (RadioGroup) dialog.findViewById(R.id.event_apply_pay);
        dialog.findViewById(R.id.event_apply_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener present, dismissing is entirely up to dissDialog.
                if (mSendBackListener != null) {
                    mSendBackListener.dissDialog();
                } else {
                    dismiss();
                }
            }
        });
        dialog.findViewById(R.id.event_apply_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed, so a field holding only spaces counts as empty.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String count = etCount.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(count)) {
                    ToastUtil.showMessage(getString(R.string.str_event_apply_empty));
                    return;
                }
                // Any checked button other than event_apply_wxpay gives 1, including no selection
                // at all (-1). Checking WeChat gives 2.
                int payType = payGroup.getCheckedRadioButtonId() == R.id.event_apply_wxpay ? 2 : 1;
                if (mSendBackListener != null) {
                    // The count text is parsed as a base-10 int.
                    mSendBackListener.applyEvent(name, phone, Integer.parseInt(count), payType);
                }
            }
        });
        return dialog;
    }
}
