/*
 * Builds the training-camp header from a layout inflated without a parent; tapping the study-plan
 * image opens the study plan screen. getView returns the view so the caller can attach it.
 */
package com.ralnelio.lessonlib.header;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelio.lessonlib.R;
import com.ralnelio.lessonlib.view.StudyPlanActivitiy;

public class TrainingCampHeader {
    private final Context mContext;
    private final View mView;

    /**
     * Bound by id through ButterKnife.bind in the constructor, so it only responds after
     * construction.
     */
    @OnClick(R.id.iv_study_plan)
    public void studyPlan(View view) {
        mContext.startActivity(new Intent(mContext, StudyPlanActivitiy.class));
    }

    public TrainingCampHeader(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_training_camp_header,null);
        ButterKnife.bind(this,mView);
    }

    public View getView() {
        return mView;
    }
}
