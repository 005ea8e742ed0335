/*
 * Lists the lessons of a study plan with logo, name and unlock progress in a load-more list driven
 * by BaseQuickAdapter.
 */
package com.ralnelio.lessonlib.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

public class StudyPlanAdapter extends BaseQuickAdapter<LessonBeen,BaseViewHolder> implements LoadMoreModule {
    public StudyPlanAdapter(@Nullable List<LessonBeen> data) {
        super(R.layout.adapter_study_plan_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LessonBeen item) {
        ImageView image = helper.getView(R.id.iv_lesson_logo);
        Glide.with(getContext()).load("http://img.lesson-cdn.example/" + item.getLogoId()).into(image);
        helper.setText(R.id.tv_lesson_title,item.getLessonName());
        helper.setText(R.id.tv_lesson_hour,item.getPeriodNum() + "课时");
        // When every period is unlocked a fixed label shows; otherwise the unlocked count is
        // formatted in, so 3 unlocked of 10 puts 3 into the text.
        helper.setText(R.id.tv_lesson_hour,item.getTotalPeriodNum() == item.getUnLockPeriodNum() ? "已全部解锁" : String.format("已解锁第%s课时",item.getUnLockPeriodNum()));
        // The study-lesson view is hidden by the same all-unlocked test.
        helper.setGone(R.id.tv_study_lesson,item.getTotalPeriodNum() == item.getUnLockPeriodNum());
    }
}
