/*
 * Binds the two grid views of a SignDateView by resource id and clears them again in unbind.
 */
package com.ralnelio.baselib.signdate;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.widget.InnerGridView;

public class SignDateView_ViewBinding implements Unbinder {
  private SignDateView target;

  public SignDateView_ViewBinding(SignDateView target) {
    this(target, target);
  }

  public SignDateView_ViewBinding(SignDateView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is absent or of another type.
    target.gvWeek = Utils.findRequiredViewAsType(source, R.id.gvWeek, "field 'gvWeek'", InnerGridView.class);
    target.gvDate = Utils.findRequiredViewAsType(source, R.id.gvDate, "field 'gvDate'", InnerGridView.class);
  }

  @Override
  public void unbind() {
    SignDateView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvWeek = null;
    target.gvDate = null;
  }
}
