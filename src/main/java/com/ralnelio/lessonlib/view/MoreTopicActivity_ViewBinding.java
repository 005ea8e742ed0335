/*
 * Connects MoreTopicActivity's list and title bar, sends clicks on the search bar to
 * onTopicSearch, and undoes all of this in unbind. The one-argument constructor uses the
 * activity's decor view as the lookup root.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class MoreTopicActivity_ViewBinding implements Unbinder {
  private MoreTopicActivity target;

  /**
   * Kept so unbind can clear its click listener.
   */
  private View llTopicSearchView;

  public MoreTopicActivity_ViewBinding(MoreTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreTopicActivity_ViewBinding(final MoreTopicActivity target, View source) {
    this.target = target;

    View view;
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.ll_topic_search, "method 'onTopicSearch'");
    llTopicSearchView = view;
    // Clicks go through a debouncing listener, which filters rapid repeated taps before
    // onTopicSearch opens the search screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreTopicActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.titleView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    llTopicSearchView.setOnClickListener(null);
    llTopicSearchView = null;
  }
}
