/*
 * Wires TextHintDialog to its layout. It looks up the content and sure TextViews and attaches a
 * debounced click on the cancel button that calls cancle. unbind undoes all of this.
 */
package com.ralnelio.baselib.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.R;

public class TextHintDialog_ViewBinding implements Unbinder {
  private TextHintDialog target;

  private View viewDialogCancelBtn;

  public TextHintDialog_ViewBinding(TextHintDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TextHintDialog_ViewBinding(final TextHintDialog target, View source) {
    this.target = target;

    View view;
    target.dialog_content = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialog_content'", TextView.class);
    target.dialog_sure_btn = Utils.findRequiredViewAsType(source, R.id.dialog_sure_btn, "field 'dialog_sure_btn'", TextView.class);
    // This is a required view: a missing dialog_cancel_btn makes the lookup throw instead of
    // returning null.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "method 'cancle'");
    viewDialogCancelBtn = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // cancle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancle(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_content = null;
    target.dialog_sure_btn = null;

    // The listener is removed before the reference is dropped, so the cancel view no longer calls
    // back into the dialog.
    viewDialogCancelBtn.setOnClickListener(null);
    viewDialogCancelBtn = null;
  }
}
