/*
 * Fills TeacherLiveActivity's title, recycler and refresh-layout fields by looking up their ids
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

public class TeacherLiveActivity_ViewBinding implements Unbinder {
  private TeacherLiveActivity target;

  public TeacherLiveActivity_ViewBinding(TeacherLiveActivity target) {
    // With no root given, the window's decor view is the one searched.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherLiveActivity_ViewBinding(TeacherLiveActivity target, View source) {
    this.target = target;

    // Each required lookup fails if the id is absent or the view has another type; the quoted
    // field name goes into that failure message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TeacherLiveActivity target = this.target;
    // unbind works once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
