/*
 * Attaches a debounced click listener on the study-plan image that calls the header's studyPlan.
 * No fields are bound, so unbind only clears the target and removes that listener. A second unbind
 * throws.
 */
package com.ralnelio.lessonlib.header;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;

public class TrainingCampHeader_ViewBinding implements Unbinder {

  private TrainingCampHeader target;

  private View ivStudyPlanView;

  public TrainingCampHeader_ViewBinding(final TrainingCampHeader target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout has no study-plan image.
    view = Utils.findRequiredView(source, R.id.iv_study_plan, "method 'studyPlan'");
    ivStudyPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.studyPlan(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind. Nothing is cleared on the target, so the field is nulled
    // directly without a local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the image's reference to the header.
    ivStudyPlanView.setOnClickListener(null);
    ivStudyPlanView = null;
  }
}
