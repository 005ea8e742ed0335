/*
 * Wires a HomeLessonHeader to its views. The constructor looks up five required views by id and
 * stores them in the target's fields, then gives four more views a debounced click handler that
 * calls target.subLesson with the clicked view. unbind reverses this once, clearing those fields
 * and click listeners, and throws if it is called again.
 */
package com.ralnelio.lessonlib.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.ParcelGridView;
import com.ralnelio.lessonlib.R;
import com.youth.banner.Banner;

/**
 * Binding for HomeLessonHeader: the banner, module grid and three lists, and the four links that
 * go to subLesson.
 */
public class HomeLessonHeader_ViewBinding implements Unbinder {

  private HomeLessonHeader target;

  /**
   * Kept so that unbind removes exactly the listeners set here.
   */
  private View[] clickViews;

  public HomeLessonHeader_ViewBinding(final HomeLessonHeader target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.gridview_model = Utils.findRequiredViewAsType(source, R.id.gridview_model, "field 'gridview_model'", ParcelGridView.class);
    target.news_recycleView = Utils.findRequiredViewAsType(source, R.id.news_recycleView, "field 'news_recycleView'", RecyclerView.class);
    target.recycleView_lesson_live = Utils.findRequiredViewAsType(source, R.id.recycleView_lesson_live, "field 'recycleView_lesson_live'", RecyclerView.class);
    target.headline_recycleView = Utils.findRequiredViewAsType(source, R.id.headline_recycleView, "field 'headline_recycleView'", RecyclerView.class);
    int[] ids = {R.id.iv_sub, R.id.tv_lesson_search, R.id.ll_head_Line, R.id.tv_more};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // All four ids route to the same method, which receives the clicked view.
      View view = Utils.findRequiredView(source, ids[i], "method 'subLesson'");
      clickViews[i] = view;
      // Debouncing ignores a quick repeat click before it reaches subLesson.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.subLesson(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    HomeLessonHeader target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.gridview_model = null;
    target.news_recycleView = null;
    target.recycleView_lesson_live = null;
    target.headline_recycleView = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
