/*
 * Binds a headline row with its title, tag, publish date, read count and logo. The date and the
 * count are each inserted into a string resource format, so the wording shown comes from
 * str_pub_in and str_look_count.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.HeadLineBeen;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 名称：HeadLineAdapter<br>
 * 类型：java<br>
 * 用途：头条通知Adater<br>
 */
public class HeadLineAdapter extends BaseQuickAdapter<HeadLineBeen, BaseViewHolder> implements LoadMoreModule {

    public HeadLineAdapter(List<HeadLineBeen> data) {
        super(R.layout.adapter_head_line_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadLineBeen item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.bt_tag, item.getTag());
        // formatYMD turns the item's time into a year-month-day string, and str_pub_in wraps it.
        helper.setText(R.id.tv_time, String.format(getContext().getString(R.string.str_pub_in), DateUtil.formatYMD(item.getTime())));
        // The read count is passed as a String, so the placeholder in str_look_count receives text
        // rather than a number.
        helper.setText(R.id.tv_count, String.format(getContext().getString(R.string.str_look_count), String.valueOf(item.getReadNum())));
        QMUIRadiusImageView logo = (QMUIRadiusImageView) helper.getView(R.id.iv_logo);
        // The logo is loaded from the image host by the item's logo id.
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(logo);
    }
}
