/*
 * ButterKnife binding for RewardDialog: the constructor finds tvTitle in the inflated view and
 * stores it on the target, and unbind clears it.
 */
package com.ralnelio.baselib.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.R;

public class RewardDialog_ViewBinding implements Unbinder {
  private RewardDialog target;

  public RewardDialog_ViewBinding(RewardDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardDialog target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
