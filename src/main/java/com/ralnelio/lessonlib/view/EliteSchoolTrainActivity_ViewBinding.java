/*
 * Sets the activity's view fields to views found by id inside a source view, by default the
 * window's decor view, and clears them again on unbind. unbind may run only once; a second call
 * throws because the target reference has already been dropped.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class EliteSchoolTrainActivity_ViewBinding implements Unbinder {
  private EliteSchoolTrainActivity target;

  public EliteSchoolTrainActivity_ViewBinding(EliteSchoolTrainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EliteSchoolTrainActivity_ViewBinding(EliteSchoolTrainActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error when it does not.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EliteSchoolTrainActivity target = this.target;
    // The null check guards against a second unbind; the target is cleared before its fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleView = null;
    target.swipeRefresh = null;
  }
}
