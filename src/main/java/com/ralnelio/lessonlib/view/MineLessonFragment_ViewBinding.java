/*
 * Connects MineLessonFragment's list and refresh layout and attaches logoClick to four shortcut
 * views. Each shortcut view is kept so unbind can detach its listener. The fragment passes in its
 * root view, so there is only the two-argument constructor, and a missing id fails at once in
 * findRequiredView.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;

public class MineLessonFragment_ViewBinding implements Unbinder {
  private MineLessonFragment target;

  /**
   * These four are stored only so unbind can remove the listeners set on them.
   */
  private View rlSubView;
  private View rlCollectView;
  private View rlNoteView;
  private View ivStudyPlanView;

  public MineLessonFragment_ViewBinding(final MineLessonFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    // The description string is used only in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.rl_sub, "method 'logoClick'");
    rlSubView = view;
    // The debouncing listener filters rapid repeated clicks, then forwards the view to logoClick,
    // which tells the four shortcuts apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'logoClick'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_note, "method 'logoClick'");
    rlNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_study_plan, "method 'logoClick'");
    ivStudyPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineLessonFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // fragment.
    rlSubView.setOnClickListener(null);
    rlSubView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlNoteView.setOnClickListener(null);
    rlNoteView = null;
    ivStudyPlanView.setOnClickListener(null);
    ivStudyPlanView = null;
  }
}
