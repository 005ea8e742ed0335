/*
 * Shows each LessonBeen in adapter_home_news_lesson_item as an image-only tile. convert binds no
 * text, only the lesson logo, loaded through Glide from the image host plus the logo id into the
 * rounded image view.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class NewsLessonAdapter extends BaseQuickAdapter<LessonBeen, BaseViewHolder> {

    public NewsLessonAdapter(List<LessonBeen> data) {
        super(R.layout.adapter_home_news_lesson_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonBeen item) {
        QMUIRadiusImageView bg = helper.getView(R.id.image);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(bg);
    }

}
