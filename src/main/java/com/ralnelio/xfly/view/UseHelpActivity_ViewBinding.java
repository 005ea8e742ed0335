/*
 * Binds UseHelpActivity's view pager and title view from a root view into the activity's fields,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as that
 * root.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class UseHelpActivity_ViewBinding implements Unbinder {
  private UseHelpActivity target;

  @UiThread
  public UseHelpActivity_ViewBinding(UseHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseHelpActivity_ViewBinding(UseHelpActivity target, View source) {
    this.target = target;

    target.qmuiViewPage = Utils.findRequiredViewAsType(source, R.id.qmuiViewPage, "field 'qmuiViewPage'", QMUIViewPager.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseHelpActivity target = this.target;
    // Guards against a second unbind. The first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qmuiViewPage = null;
    target.titleView = null;
  }
}
