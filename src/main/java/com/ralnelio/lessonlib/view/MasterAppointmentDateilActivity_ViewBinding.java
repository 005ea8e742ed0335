/*
 * Finds the detail screen's ten views by id and stores each in the matching activity field. unbind
 * sets all ten fields back to null.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.ExpandableTextView;
import com.ralnelio.baselib.widget.LabelsView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MasterAppointmentDateilActivity_ViewBinding implements Unbinder {
  private MasterAppointmentDateilActivity target;

  public MasterAppointmentDateilActivity_ViewBinding(MasterAppointmentDateilActivity target) {
    // With no root given, the search starts from the window's decor view, so the layout must
    // already be in the window for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public MasterAppointmentDateilActivity_ViewBinding(MasterAppointmentDateilActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.recycle_date = Utils.findRequiredViewAsType(source, R.id.recycle_date, "field 'recycle_date'", RecyclerView.class);
    target.recycle_lesson = Utils.findRequiredViewAsType(source, R.id.recycle_lesson, "field 'recycle_lesson'", RecyclerView.class);
    target.qmui_image_logo = Utils.findRequiredViewAsType(source, R.id.qmui_image_logo, "field 'qmui_image_logo'", QMUIRadiusImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_teacher_label = Utils.findRequiredViewAsType(source, R.id.tv_teacher_label, "field 'tv_teacher_label'", TextView.class);
    target.tv_teacher_desc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'tv_teacher_desc'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'labelsView'", LabelsView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    MasterAppointmentDateilActivity target = this.target;
    // A second call fails here, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer refers to these views after unbinding.
    target.recycle_date = null;
    target.recycle_lesson = null;
    target.qmui_image_logo = null;
    target.tv_teacher_name = null;
    target.tv_teacher_label = null;
    target.tv_teacher_desc = null;
    target.titleView = null;
    target.labelsView = null;
    target.tv_collect = null;
    target.expand_text_view = null;
  }
}
