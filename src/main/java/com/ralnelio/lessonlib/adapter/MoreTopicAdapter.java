/*
 * Shows each TopicBeen as an adapter_more_topic_item row: its logo loaded by Glide, its topic name
 * as the title, and its description below.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.TopicBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class MoreTopicAdapter extends BaseQuickAdapter<TopicBeen, BaseViewHolder> {

    public MoreTopicAdapter(List<TopicBeen> data) {
        super(R.layout.adapter_more_topic_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBeen item) {

        QMUIRadiusImageView iv_logo = helper.getView(R.id.iv_logo);
        // The logo URL is the image host followed by the topic's logo id, with no separator added.
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(iv_logo);

        helper.setText(R.id.tv_title, item.getTopicName());
        helper.setText(R.id.tv_desc, item.getDesc());
    }
}
