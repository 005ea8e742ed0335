/*
 * Binds one lesson row: the lesson logo, name, workroom name, period count, type and prices, plus
 * a theme title shown only at the start of each run of lessons with the same theme. The grouping
 * reads adapter positions and assumes exactly one header row before the items, which
 * HomeLessonFragment adds.
 */
package com.ralnelio.lessonlib.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;

import java.util.List;

public class HomeLessonAdapter extends BaseQuickAdapter<LessonBeen, BaseViewHolder> implements LoadMoreModule {

    public HomeLessonAdapter(List<LessonBeen> data) {
        super(R.layout.adapter_home_lesson_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonBeen item) {
        TextView tv = helper.getView(R.id.tv_title);
        tv.setText(item.getTheme());
        // Adapter position 1 is the first item after the header; later items hide the theme title when it repeats the previous one
        int position=helper.getAdapterPosition();
        if (position==1){
            helper.setGone(R.id.tv_title, false);
        }else {
            // With one header, the current item is at index position - 1 and the previous item at
            // position - 2. For example, position 3 compares item 2 with item 1 and hides the
            // title when both themes are equal. The previous item's theme must not be null.
            if (getItem(position - 2).getTheme().equals(item.getTheme())) {
                helper.setGone(R.id.tv_title, true);
            } else {
                helper.setGone(R.id.tv_title, false);
            }
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView logo = helper.getView(R.id.iv_lesson_logo);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(logo);
        helper.setText(R.id.tv_lesson_title, item.getLessonName());
        helper.setText(R.id.tv_lesson_label, item.getWorkRoomName());
        helper.setText(R.id.tv_lesson_hour, item.getPeriodNum() + "课时");
        helper.setText(R.id.tv_lesson_sort, item.getTypeName());
        // Prices are divided by 100 as doubles before str_single_money formats them, so 1990 shows
        // as 19.9. A current price of 0 shows the free label instead, while the original price is
        // always shown.
        helper.setText(R.id.tv_new_price, item.getCurrentPrice() == 0 ? "免费" : String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getCurrentPrice()) / 100));
        helper.setText(R.id.tv_old_price, String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getOriginalPrice()) / 100));
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        // The original price is drawn with a strike-through.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
