/*
 * Connects SchoolsElegantHeader to its inflated view. It fills the three RecyclerView fields and
 * routes four heading ids to onHeadClick through debounced click listeners. The list fields must
 * be set before the header's constructor configures them, which is why ButterKnife.bind runs first
 * there. unbind clears the fields and listeners and can run only once.
 */
package com.ralnelio.lessonlib.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;

public class SchoolsElegantHeader_ViewBinding implements Unbinder {

  private SchoolsElegantHeader target;

  private View tvSchoolCarView;

  private View tvMoreImpartVeronicaMarsView;

  private View tvTeacherSaidMoreView;

  private View llHeadLineView;

  public SchoolsElegantHeader_ViewBinding(final SchoolsElegantHeader target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks an id or it has another view type, so a layout
    // mismatch shows up at bind time rather than later as a null field.
    target.recycleView_school = Utils.findRequiredViewAsType(source, R.id.recycleView_school, "field 'recycleView_school'", RecyclerView.class);
    target.recycleView_lesson = Utils.findRequiredViewAsType(source, R.id.recycleView_lesson, "field 'recycleView_lesson'", RecyclerView.class);
    target.headline_recycleView = Utils.findRequiredViewAsType(source, R.id.headline_recycleView, "field 'headline_recycleView'", RecyclerView.class);
    View view;
    // The four heading views share one handler, and onHeadClick branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_school_car, "method 'onHeadClick'");
    tvSchoolCarView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_impart_veronica_mars, "method 'onHeadClick'");
    tvMoreImpartVeronicaMarsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_said_more, "method 'onHeadClick'");
    tvTeacherSaidMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head_Line, "method 'onHeadClick'");
    llHeadLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local first because the field is nulled before its views are
    // cleared.
    SchoolsElegantHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView_school = null;
    target.recycleView_lesson = null;
    target.headline_recycleView = null;

    // Each stored view loses its listener so that it stops referencing the header after unbind.
    tvSchoolCarView.setOnClickListener(null);
    tvSchoolCarView = null;
    tvMoreImpartVeronicaMarsView.setOnClickListener(null);
    tvMoreImpartVeronicaMarsView = null;
    tvTeacherSaidMoreView.setOnClickListener(null);
    tvTeacherSaidMoreView = null;
    llHeadLineView.setOnClickListener(null);
    llHeadLineView = null;
  }
}
