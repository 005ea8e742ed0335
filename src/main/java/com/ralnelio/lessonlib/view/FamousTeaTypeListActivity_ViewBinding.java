/*
 * Sets the activity's title, refresh and list view fields to views found by id inside a source
 * view, by default the window's decor view, and clears them on unbind. unbind may run only once; a
 * second call throws because the target reference has already been dropped.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class FamousTeaTypeListActivity_ViewBinding implements Unbinder {
  private FamousTeaTypeListActivity target;

  public FamousTeaTypeListActivity_ViewBinding(FamousTeaTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamousTeaTypeListActivity_ViewBinding(FamousTeaTypeListActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error when it does not.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FamousTeaTypeListActivity target = this.target;
    // The null check guards against a second unbind; the target is cleared before its fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.swipeRefresh = null;
    target.recycleView = null;
  }
}
