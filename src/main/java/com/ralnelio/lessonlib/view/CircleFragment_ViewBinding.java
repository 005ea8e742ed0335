/*
 * Connects CircleFragment's indicator and pager fields to layout views and sends clicks on the
 * publish icon to publishCirlce; unbind undoes both.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.SimpleViewpagerIndicator;
import com.ralnelio.lessonlib.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  private View ivPublishView;

  public CircleFragment_ViewBinding(final CircleFragment target, View source) {
    this.target = target;

    View view;
    target.mSimpleViewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.simpleViewPagerIndicator, "field 'mSimpleViewpagerIndicator'", SimpleViewpagerIndicator.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", QMUIViewPager.class);
    // The publish view is kept so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_publish, "method 'publishCirlce'");
    ivPublishView = view;
    // The debouncing listener drops clicks that follow each other too quickly, so a rapid double
    // tap calls publishCirlce once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publishCirlce(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleViewpagerIndicator = null;
    target.viewPage = null;

    // Removing the listener stops the publish view from keeping a reference to the fragment after
    // unbinding.
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;
  }
}
