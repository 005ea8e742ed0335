/*
 * Binds SubscibeLessonActivity's title bar, swipe-refresh layout and recycler view by id into the
 * activity's fields, with no click handlers. Unbind nulls those fields and throws if called twice.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class SubscibeLessonActivity_ViewBinding implements Unbinder {
  private SubscibeLessonActivity target;

  public SubscibeLessonActivity_ViewBinding(SubscibeLessonActivity target) {
    // With the decor view as root, each id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SubscibeLessonActivity_ViewBinding(SubscibeLessonActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type, so
    // a layout mismatch surfaces as soon as the screen opens.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubscibeLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.swipeRefresh = null;
    target.recyclerview = null;
  }
}
