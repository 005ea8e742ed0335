/*
 * Binds VersionDialog's content and sure TextViews from a root view and clears them again in
 * unbind.
 */
package com.ralnelio.baselib.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.R;

public class VersionDialog_ViewBinding implements Unbinder {
  private VersionDialog target;

  public VersionDialog_ViewBinding(VersionDialog target) {
    // Defaults the root to the window's decor view, which only holds the layout once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public VersionDialog_ViewBinding(VersionDialog target, View source) {
    this.target = target;

    target.dialog_content = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialog_content'", TextView.class);
    target.dialog_sure_btn = Utils.findRequiredViewAsType(source, R.id.dialog_sure_btn, "field 'dialog_sure_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    VersionDialog target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog_content = null;
    target.dialog_sure_btn = null;
  }
}
