/*
 * Binds the QR code screen's avatar, QR image, name label and title view by id, checking each
 * view's type, from a given view or by default the window's decor view. unbind nulls all four
 * fields once; the target is cleared first, so a second call throws IllegalStateException.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  public CodeActivity_ViewBinding(CodeActivity target) {
    // The one-argument form looks the views up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CodeActivity_ViewBinding(CodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // shows up at bind time rather than at first use.
    target.myself_twocode_myimg = Utils.findRequiredViewAsType(source, R.id.myself_twocode_myimg, "field 'myself_twocode_myimg'", HeadView.class);
    target.myself_twocode_twocodeimg = Utils.findRequiredViewAsType(source, R.id.myself_twocode_twocodeimg, "field 'myself_twocode_twocodeimg'", ImageView.class);
    target.myself_twocode_mytv = Utils.findRequiredViewAsType(source, R.id.myself_twocode_mytv, "field 'myself_twocode_mytv'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    CodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myself_twocode_myimg = null;
    target.myself_twocode_twocodeimg = null;
    target.myself_twocode_mytv = null;
    target.titleView = null;
  }
}
