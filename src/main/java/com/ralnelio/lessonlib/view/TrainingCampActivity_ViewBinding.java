/*
 * Binds the activity's title bar, list and pull-to-refresh views by id into its fields, and clears
 * those fields again on unbind. The one-argument constructor searches the whole window, and unbind
 * may run only once, because a second call throws.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class TrainingCampActivity_ViewBinding implements Unbinder {
  private TrainingCampActivity target;

  public TrainingCampActivity_ViewBinding(TrainingCampActivity target) {
    // Uses the window's decor view as the search root, so the three views must already be in the
    // content layout when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingCampActivity_ViewBinding(TrainingCampActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TrainingCampActivity target = this.target;
    // Nulling target marks the binding as spent, so a repeated unbind fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
