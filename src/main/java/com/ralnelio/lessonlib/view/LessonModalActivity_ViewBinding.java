/*
 * Binds the three view fields of LessonModalActivity by id and releases them again. The
 * one-argument constructor searches the activity window's decor view. Each lookup fails with an
 * error naming the field if the id is missing or the view has another type.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.SimpleViewpagerIndicator;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class LessonModalActivity_ViewBinding implements Unbinder {
  private LessonModalActivity target;

  public LessonModalActivity_ViewBinding(LessonModalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LessonModalActivity_ViewBinding(LessonModalActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mSimpleViewpagerIndicator = Utils.findRequiredViewAsType(source, R.id.simpleViewPagerIndicator, "field 'mSimpleViewpagerIndicator'", SimpleViewpagerIndicator.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", QMUIViewPager.class);
  }

  @Override
  public void unbind() {
    LessonModalActivity target = this.target;
    // target is cleared before the fields, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mSimpleViewpagerIndicator = null;
    target.viewPage = null;
  }
}
