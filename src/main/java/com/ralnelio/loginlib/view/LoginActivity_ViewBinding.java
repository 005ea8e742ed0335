/*
 * Binds a LoginActivity to its layout with ButterKnife. The constructor looks up four required
 * views under a root view. It stores tv_portocol on the activity and sends clicks from all four to
 * the activity's one click method. Each view is also kept in a field here so that unbind can
 * detach its listener, and unbind may run only once.
 */
package com.ralnelio.loginlib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.loginlib.R;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f0b0213;//tv_portocol

  private View view7f0b00c8;//iv_close

  private View view7f0b0210;//tv_phone_login

  private View view7f0b0151;//qmui_wx_login

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_portocol, "field 'tv_portocol' and method 'click'");
    target.tv_portocol = Utils.castView(view, R.id.tv_portocol, "field 'tv_portocol'", QMUISpanTouchFixTextView.class);
    view7f0b0213 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come in quick succession. All
    // four views share click(), which must tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_close and the two views below are bound only for clicks, so the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'click'");
    view7f0b00c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'click'");
    view7f0b0210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qmui_wx_login, "method 'click'");
    view7f0b0151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_portocol = null;

    view7f0b0213.setOnClickListener(null);
    view7f0b0213 = null;
    view7f0b00c8.setOnClickListener(null);
    view7f0b00c8 = null;
    view7f0b0210.setOnClickListener(null);
    view7f0b0210 = null;
    view7f0b0151.setOnClickListener(null);
    view7f0b0151 = null;
  }
}
