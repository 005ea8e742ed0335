/*
 * Reuses the home lesson item layout to show courses studied earlier: the cover, name, publisher,
 * class hours, label and prices, with the section title hidden. Prices are stored in hundredths
 * and divided by 100 for display. A zero current price shows 免费 (free), and a zero original price
 * hides the struck-through old price.
 */
package com.ralnelio.xfly.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.xfly.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;

import java.util.List;

/**
 * 历史学习数据适配器
 */
public class HistoryListAdapter extends BaseQuickAdapter<CurriculumEntity, BaseViewHolder> {
    public HistoryListAdapter(List<CurriculumEntity> data) {
        super(R.layout.adapter_home_lesson_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumEntity item) {
        // The section title in the shared layout is never shown in this list.
        helper.setGone(R.id.tv_title, true);
        ImageView mLessonLogo = helper.getView(R.id.iv_lesson_logo);
        Glide.with(getContext()).load("http://img.media.example/" + item.getLogoID()).into(mLessonLogo);
        helper.setText(R.id.tv_lesson_title, item.getCurriculumName());
        helper.setText(R.id.tv_lesson_label, item.getPubFromName());
        // The publisher and label views collapse when their text is empty.
        helper.setGone(R.id.tv_lesson_label, TextUtils.isEmpty(item.getPubFromName()));
        helper.setText(R.id.tv_lesson_hour, item.getClassHour() + "课时");
        helper.setText(R.id.tv_lesson_sort, item.getLabel());
        helper.setGone(R.id.tv_lesson_sort, TextUtils.isEmpty(item.getLabel()));
        // Example: a price of 1990 becomes 19.9 before the single-money format string is applied;
        // because the value is a Double, the division keeps the fraction.
        helper.setText(R.id.tv_new_price, item.getPrice() == 0 ? "免费" : String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getPrice()) / 100));
        helper.setText(R.id.tv_old_price, String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getOriginalPrice()) / 100));
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // INVISIBLE rather than GONE keeps the old price's space in the layout.
        tvOldPrice.setVisibility(item.getOriginalPrice() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
