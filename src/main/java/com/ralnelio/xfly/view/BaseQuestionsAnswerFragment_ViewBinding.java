/*
 * Binds the question fragment's swipe-refresh layout and recycler view by id from the given view,
 * checking that each has its declared type. unbind nulls both fields and clears its own target
 * first, so it can run only once and a second call throws IllegalStateException.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.xfly.R;

public class BaseQuestionsAnswerFragment_ViewBinding implements Unbinder {
  private BaseQuestionsAnswerFragment target;

  public BaseQuestionsAnswerFragment_ViewBinding(BaseQuestionsAnswerFragment target,
      View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_RefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseQuestionsAnswerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
