/*
 * Binds WalletBillActivity's recycler view from a root view, by default the window's decor view,
 * and nulls it again on unbind.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.xfly.R;

public class WalletBillActivity_ViewBinding implements Unbinder {
  private WalletBillActivity target;

  @UiThread
  public WalletBillActivity_ViewBinding(WalletBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletBillActivity_ViewBinding(WalletBillActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletBillActivity target = this.target;
    // Throws on a repeat unbind, since the first call clears target before it nulls the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
