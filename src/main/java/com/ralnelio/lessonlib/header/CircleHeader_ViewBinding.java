/*
 * Wires a CircleHeader to its inflated layout. It fills the eight topic-card fields (two logos,
 * titles, descriptions and card containers) and routes clicks on the more, search and sign views
 * to lookMore, searchCircle and sign. unbind reverses each step exactly once, nulling the fields
 * and detaching the three listeners so neither side keeps the other reachable.
 */
package com.ralnelio.lessonlib.header;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class CircleHeader_ViewBinding implements Unbinder {
  private CircleHeader target;

  private View tvMoreView;
  private View llCircleSearchView;
  private View ivSignView;

  public CircleHeader_ViewBinding(final CircleHeader target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view has another class. A layout without one of these views therefore fails at
    // binding rather than on first use.
    target.rl_topic = Utils.findRequiredViewAsType(source, R.id.rl_topic, "field 'rl_topic'", RelativeLayout.class);
    target.mIv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIv_logo'", QMUIRadiusImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.rl_topic1 = Utils.findRequiredViewAsType(source, R.id.rl_topic1, "field 'rl_topic1'", RelativeLayout.class);
    target.iv_logo1 = Utils.findRequiredViewAsType(source, R.id.iv_logo1, "field 'iv_logo1'", QMUIRadiusImageView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_desc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tv_desc1'", TextView.class);
    View view;
    // For method bindings the description names the handler, and that name appears in the
    // exception if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'lookMore'");
    tvMoreView = view;
    // A tap that arrives before the previous debounced click has been released is ignored, so a
    // rapid second tap does not start a second activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookMore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_circle_search, "method 'searchCircle'");
    llCircleSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCircle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign, "method 'sign'");
    ivSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first while the header's views are still
    // nulled through the local. A repeat call finds null and throws.
    CircleHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_topic = null;
    target.mIv_logo = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.rl_topic1 = null;
    target.iv_logo1 = null;
    target.tv_title1 = null;
    target.tv_desc1 = null;

    // The view fields are kept only so their click listeners can be removed here.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    llCircleSearchView.setOnClickListener(null);
    llCircleSearchView = null;
    ivSignView.setOnClickListener(null);
    ivSignView = null;
  }
}
