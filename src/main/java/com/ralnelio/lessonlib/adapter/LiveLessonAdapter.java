/*
 * Shows each MicroLessonBeen as an adapter_home_live_lesson_item row. The row has only the lesson
 * logo, loaded by Glide from the image host plus the logo id, and the lesson name.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.MicroLessonBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class LiveLessonAdapter extends BaseQuickAdapter<MicroLessonBeen, BaseViewHolder> {
    public LiveLessonAdapter(List<MicroLessonBeen> data) {
        super(R.layout.adapter_home_live_lesson_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroLessonBeen item) {
        QMUIRadiusImageView imageView = helper.getView(R.id.image);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(imageView);

        // The name goes to tv_title; no price or label is bound for these rows.
        helper.setText(R.id.tv_title, item.getLessonName());
    }
}
