/*
 * Binds StudyPlanActivitiy's title, swipe-refresh layout and list fields to views found under a
 * root view and nulls them again on unbind.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class StudyPlanActivitiy_ViewBinding implements Unbinder {
  private StudyPlanActivitiy target;

  public StudyPlanActivitiy_ViewBinding(StudyPlanActivitiy target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StudyPlanActivitiy_ViewBinding(StudyPlanActivitiy target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing or has another view type, naming the field
    // in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyPlanActivitiy target = this.target;
    // target doubles as the bound flag; after the first unbind it is null, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
