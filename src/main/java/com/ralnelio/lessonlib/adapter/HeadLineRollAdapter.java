/*
 * Binds a one-line headline row that shows only the title, using the same headline model as
 * HeadLineAdapter. Implementing LoadMoreModule makes the load-more module available to whoever
 * pages it.
 */
package com.ralnelio.lessonlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.HeadLineBeen;

import java.util.List;

/**
 * 名称：HeadLineRollAdapter<br>
 * 类型：java<br>
 * 用途：头条通知<br>
 */
public class HeadLineRollAdapter extends BaseQuickAdapter<HeadLineBeen, BaseViewHolder> implements LoadMoreModule {

    public HeadLineRollAdapter(List<HeadLineBeen> data) {
        super(R.layout.adapter_head_line_roll_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeadLineBeen item) {
        helper.setText(R.id.tv_title,item.getTitle());
    }
}
