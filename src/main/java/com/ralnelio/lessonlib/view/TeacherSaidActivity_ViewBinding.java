/*
 * Fills TeacherSaidActivity's recycler, title and refresh-layout fields by looking up their ids
 * under a root view, and nulls those fields again on unbind.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class TeacherSaidActivity_ViewBinding implements Unbinder {
  private TeacherSaidActivity target;

  public TeacherSaidActivity_ViewBinding(TeacherSaidActivity target) {
    // With no root given, the window's decor view is the one searched.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherSaidActivity_ViewBinding(TeacherSaidActivity target, View source) {
    this.target = target;

    // The layout id recycleView is bound to the field mRecyclerView; each required lookup fails
    // with the quoted field name if the view is absent or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeacherSaidActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleView = null;
    target.swipeRefresh = null;
  }
}
