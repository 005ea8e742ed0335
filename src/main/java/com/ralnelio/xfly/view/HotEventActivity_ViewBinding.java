/*
 * Binds the pager, the title bar and the tab indicator of HotEventActivity from a view tree, and
 * clears all three in unbind. The one-argument constructor searches the activity window's decor
 * view, so the layout must already be set.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.SimpleViewpagerIndicator;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class HotEventActivity_ViewBinding implements Unbinder {
  private HotEventActivity target;

  public HotEventActivity_ViewBinding(HotEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotEventActivity_ViewBinding(HotEventActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or holds a view of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'mViewPager'", ViewPager.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mNavigBar = Utils.findRequiredViewAsType(source, R.id.simpleViewPagerIndicator, "field 'mNavigBar'", SimpleViewpagerIndicator.class);
  }

  @Override
  public void unbind() {
    HotEventActivity target = this.target;
    // Clearing works once; a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.titleView = null;
    target.mNavigBar = null;
  }
}
