/*
 * Bottom sheet that collects a reward count and a pay type from two RadioGroups and reports them
 * through the caller's click listener. onCreateDialog builds a full-width dimmed window, binds
 * tvTitle with ButterKnife, and shows or hides the rb_wx and rb_ali options per the flags. It then
 * wires close and confirm; confirm passes both checked buttons as a Pair in the clicked view's tag
 * and then dismisses.
 */
package com.ralnelio.baselib.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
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

import com.ralnelio.baselib.R;
import com.hjq.toast.ToastUtils;

/**
 * Bottom sheet for picking a reward amount and a pay type. A system-recreated instance uses the
 * empty constructor, so it has no title, listener or pay types.
 */
public class RewardDialog extends DialogFragment {

    /**
     * Kept as a field so the click handlers can look up the checked buttons and dismiss the sheet.
     */
    private Dialog mDialog;
    private final String mContent;
    private final View.OnClickListener mOnClickListener;
    private boolean mIsShowALi;
    private boolean mIsShowWX;


    @BindView(R.id.tvTitle)
    TextView tvTitle;

    public RewardDialog() {
        this(null, null, false, false);
    }

    public RewardDialog(String title, View.OnClickListener onClickListener, boolean isShowWX, boolean isShowALi) {
        mOnClickListener = onClickListener;
        mContent = title;
        mIsShowWX = isShowWX;
        mIsShowALi = isShowALi;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_reward_layout, null);
        // Must precede tvTitle.setText below, since the binding is what assigns tvTitle.
        ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        //获得dialog的window窗口
        Window window = mDialog.getWindow();
        //设置window属性
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//底部
        lp.alpha = 1.0f;//透明度是相对于底部而言的，跟后面灰色的alpha无关。
        lp.dimAmount = 0.5f;//灰色的alpha
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        tvTitle.setText(mContent);
        final RadioGroup countRadioGroup = mDialog.findViewById(R.id.countRadioGroup);
        final RadioGroup payTypeGroup = mDialog.findViewById(R.id.payTypeGroup);
        RadioButton rbWx = mDialog.findViewById(R.id.rb_wx);
        RadioButton ali = mDialog.findViewById(R.id.rb_ali);
        // A false flag removes the option with GONE; if both flags are false, no pay option is
        // visible.
        rbWx.setVisibility(mIsShowWX ? View.VISIBLE : View.GONE);
        ali.setVisibility(mIsShowALi ? View.VISIBLE : View.GONE);
        mDialog.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, confirm does nothing at all: no checks and no dismiss.
                if (mOnClickListener != null) {
                    // getCheckedRadioButtonId gives -1 when nothing is checked; no view has that
                    // id, so the lookup returns null and the toast below fires.
                    RadioButton radioButton = mDialog.findViewById(countRadioGroup.getCheckedRadioButtonId());
                    RadioButton payTypeRadioButton = mDialog.findViewById(payTypeGroup.getCheckedRadioButtonId());
                    if (radioButton == null) {
                        ToastUtils.show(getString(R.string.str_please_select_reward_count));
                        return;
                    }
                    if (payTypeRadioButton == null) {
                        ToastUtils.show(getString(R.string.please_select_pay_type));
                        return;
                    }
                    // The listener reads the choice back with v.getTag() as a Pair of (count
                    // button, pay-type button).
                    v.setTag(new Pair<>(radioButton, payTypeRadioButton));
                    mOnClickListener.onClick(v);
                    // Dismissed only after the listener returns normally; an exception thrown by
                    // it would leave the sheet open.
                    mDialog.dismiss();
                }
            }
        });
        return mDialog;
    }


}
