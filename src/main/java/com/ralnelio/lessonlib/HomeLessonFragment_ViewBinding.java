/*
 * Binds the fragment's two views from its inflated layout and clears them again on unbind. The
 * constructor must run before the fragment touches recycleView or swipeRefresh.
 */
package com.ralnelio.lessonlib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeLessonFragment_ViewBinding implements Unbinder {
  private HomeLessonFragment target;

  public HomeLessonFragment_ViewBinding(HomeLessonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeLessonFragment target = this.target;
    // Calling unbind a second time throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
