/*
 * Binds SettingActivity to its layout. The title bar goes into mTitleView, and six rows (exit,
 * about, FAQ, clear cache, message tips, help) each get a debounced click listener. Every one of
 * these listeners calls the activity's onClickListener, which then tells the rows apart by view
 * id. Each row view is kept in its own field so unbind can remove the listeners. Unbind clears the
 * activity reference and throws if it is called a second time.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131296931;

  private View view2131296804;

  private View view2131296876;

  private View view2131296848;

  private View view2131296849;

  private View view2131296879;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searching from the decor view covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    // The description string names the bound method and appears in the exception thrown when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.qmui_exit, "method 'onClickListener'");
    view2131296931 = view;
    // After one debounced click, DebouncingOnClickListener ignores further clicks until the main
    // thread has handled it, so a quick double tap reaches onClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_app_about, "method 'onClickListener'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mysett_oftenQuestion_Layout, "method 'onClickListener'");
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mysetting_clearCache_Layout, "method 'onClickListener'");
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mysetting_msgTip_Layout, "method 'onClickListener'");
    view2131296849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClickListener'");
    view2131296879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Nulling target first makes a second unbind fail fast instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;

    // Removing the listeners drops their hold on the activity, which each anonymous listener keeps
    // through the captured target.
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
    view2131296849.setOnClickListener(null);
    view2131296849 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
  }
}
