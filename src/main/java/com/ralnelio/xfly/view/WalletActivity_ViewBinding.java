/*
 * Binds WalletActivity's title, grid, pay button, amount labels and payment-type group from a root
 * view. Clicks on the pay button and on the two amount rows go to its payOnClick. unbind nulls
 * those fields and detaches the three listeners.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * Click views are held here so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View btPayView;

  private View llPayCoinView;

  private View llEarningsCoinView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // bt_pay is both a field and a click source. The view is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.bt_pay, "field 'bt_pay' and method 'payOnClick'");
    target.bt_pay = Utils.castView(view, R.id.bt_pay, "field 'bt_pay'", QMUIRoundButton.class);
    btPayView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // on pay does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOnClick(p0);
      }
    });
    target.mTvPayCoin = Utils.findRequiredViewAsType(source, R.id.tvPayCoin, "field 'mTvPayCoin'", TextView.class);
    target.mTvEarningsCoin = Utils.findRequiredViewAsType(source, R.id.tvEarningsCoin, "field 'mTvEarningsCoin'", TextView.class);
    target.mTvTotalCoin = Utils.findRequiredViewAsType(source, R.id.tvTotalCoin, "field 'mTvTotalCoin'", TextView.class);
    target.mPayTypeGroup = Utils.findRequiredViewAsType(source, R.id.payTypeGroup, "field 'mPayTypeGroup'", RadioGroup.class);
    // These rows have no field. They only forward clicks to payOnClick, which tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.ll_pay_coin, "method 'payOnClick'");
    llPayCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_earnings_coin, "method 'payOnClick'");
    llEarningsCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycleView = null;
    target.bt_pay = null;
    target.mTvPayCoin = null;
    target.mTvEarningsCoin = null;
    target.mTvTotalCoin = null;
    target.mPayTypeGroup = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    btPayView.setOnClickListener(null);
    btPayView = null;
    llPayCoinView.setOnClickListener(null);
    llPayCoinView = null;
    llEarningsCoinView.setOnClickListener(null);
    llEarningsCoinView = null;
  }
}
