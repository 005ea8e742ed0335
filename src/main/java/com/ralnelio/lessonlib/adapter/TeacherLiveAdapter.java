/*
 * Shows a teacher's live micro-lessons in a load-more list, each row a rounded image loaded by
 * Glide plus the lesson title.
 */
package com.ralnelio.lessonlib.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.MicroLessonBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class TeacherLiveAdapter extends BaseQuickAdapter<MicroLessonBeen, BaseViewHolder> implements LoadMoreModule {
    public TeacherLiveAdapter(@Nullable List<MicroLessonBeen> data) {
        super(R.layout.adapter_teacher_live_lesson_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MicroLessonBeen item) {
        QMUIRadiusImageView image = helper.getView(R.id.image);
        // The image address is a fixed host prefix followed by the item's logo id, so id 42
        // appends "42".
        Glide.with(getContext()).load("http://img.lesson-cdn.example/" + item.getLogoId()).into(image);
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
