/*
 * Connects a PayDialog to its inflated content view. It looks up the radio group and the price
 * text into the dialog's fields and routes clicks on the close and confirm views to onPayDialog.
 * unbind undoes all of this exactly once, so the dialog and the views stop referencing each other.
 */
package com.ralnelio.lessonlib.dialog;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;

public class PayDialog_ViewBinding implements Unbinder {
  private PayDialog target;

  private View ivCloseView;
  private View confirmView;

  public PayDialog_ViewBinding(final PayDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, if the
    // id is absent from source or the view has another type.
    target.payTypeGroup = Utils.findRequiredViewAsType(source, R.id.payTypeGroup, "field 'payTypeGroup'", RadioGroup.class);
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tvMoneyTitle, "field 'tvMoneyTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onPayDialog'");
    ivCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so a quick double tap reaches onPayDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayDialog(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onPayDialog'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayDialog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayDialog target = this.target;
    // A second unbind throws here rather than failing later on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTypeGroup = null;
    target.tvMoneyTitle = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
