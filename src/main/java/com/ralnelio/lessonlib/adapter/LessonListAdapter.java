/*
 * Fills each adapter_home_lesson_item row from a LessonBeen. The library calls convert for each
 * visible row with a recycled holder, so every bind sets each view's text, visibility and image
 * again. Implementing LoadMoreModule lets the host attach the library's paging.
 */
package com.ralnelio.lessonlib.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

public class LessonListAdapter extends BaseQuickAdapter<LessonBeen, BaseViewHolder> implements LoadMoreModule {

    public LessonListAdapter(List<LessonBeen> data) {
        super(R.layout.adapter_home_lesson_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonBeen item) {
        // The generic title view is hidden on every bind.
        helper.setGone(R.id.tv_title, true);

        ImageView imageView = helper.getView(R.id.iv_lesson_logo);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(imageView);

        helper.setText(R.id.tv_lesson_title, item.getLessonName());
        // TextUtils.isEmpty covers both null and "", so the label is hidden in either case.
        helper.setGone(R.id.tv_lesson_label, TextUtils.isEmpty(item.getWorkRoomName()));
        helper.setText(R.id.tv_lesson_label, item.getWorkRoomName());

        helper.setText(R.id.tv_lesson_hour, item.getPeriodNum() + "课时");
        helper.setText(R.id.tv_lesson_sort, item.getTypeName());

        // Prices are stored in hundredths: 1999 is divided as a double to 19.99 and passed to
        // str_single_money. A price of exactly 0 shows a fixed label instead.
        helper.setText(R.id.tv_new_price, item.getCurrentPrice() == 0 ? "免费" : String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getCurrentPrice()) / 100));
        helper.setText(R.id.tv_old_price, String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getOriginalPrice()) / 100));

        TextView textView = helper.getView(R.id.tv_old_price);
        // The original price is drawn struck through, and this is reapplied on every bind.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

    }

}
