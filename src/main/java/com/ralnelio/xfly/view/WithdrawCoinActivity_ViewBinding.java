/*
 * Binds WithdrawCoinActivity's hint label, amount field and title view from a root view, and sends
 * clicks on tv_withdraw to withdraw. unbind nulls the fields and removes that listener.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class WithdrawCoinActivity_ViewBinding implements Unbinder {
  private WithdrawCoinActivity target;

  /**
   * Kept so unbind can detach the click listener, since tv_withdraw has no field of its own.
   */
  private View withdrawView;

  @UiThread
  public WithdrawCoinActivity_ViewBinding(WithdrawCoinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCoinActivity_ViewBinding(final WithdrawCoinActivity target, View source) {
    this.target = target;

    View view;
    target.mTvWithdrawHint = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_hint, "field 'mTvWithdrawHint'", TextView.class);
    target.mEtWithdrawCoin = Utils.findRequiredViewAsType(source, R.id.et_withdraw_coin, "field 'mEtWithdrawCoin'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'withdraw'");
    withdrawView = view;
    // Debounced, so a rapid second tap does not call withdraw twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCoinActivity target = this.target;
    // A repeat unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWithdrawHint = null;
    target.mEtWithdrawCoin = null;
    target.titleView = null;

    // Removing the listener drops the anonymous class that refers to the activity.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
