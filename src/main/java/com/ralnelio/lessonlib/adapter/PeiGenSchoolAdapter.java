/*
 * Renders LessonBeen entries as lesson cards with a logo, lesson name, workroom label, period
 * count and price; BaseQuickAdapter calls convert once for each bound row.
 */
package com.ralnelio.lessonlib.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

public class PeiGenSchoolAdapter extends BaseQuickAdapter<LessonBeen, BaseViewHolder> {
    public PeiGenSchoolAdapter(@Nullable List<LessonBeen> data) {
        super(R.layout.adapter_peigen_school_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LessonBeen item) {
        ImageView image = helper.getView(R.id.iv_lesson_logo);
        // The logo is loaded by Glide from a fixed host prefix joined with the item's logo id.
        Glide.with(getContext()).load("http://img.lesson-cdn.example/" + item.getLogoId()).into(image);
        helper.setText(R.id.tv_lesson_title, item.getLessonName());
        helper.setText(R.id.tv_lesson_label, item.getWorkRoomName());
        helper.setText(R.id.tv_lesson_hour, item.getPeriodNum() + "课时");
        // Price is held in hundredths: 0 shows the fixed free label, while 1999 becomes 19.99 and
        // is passed to the str_single_money format resource.
        helper.setText(R.id.tv_new_price, item.getCurrentPrice() == 0 ? "免费":String.format(getContext().getString(R.string.str_single_money),(double) Double.valueOf(item.getCurrentPrice()) / 100));
    }
}
