/*
 * Renders clock-in tags as labels and highlights the one whose id matches the id stored by
 * setSelectedLabel. For each row, convert compares the item's tag id with that id to choose the
 * text colour and the background. When nothing is selected, every label uses the unselected look.
 */
package com.ralnelio.xfly.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.sdklib.been.ClockTagBeen;
import com.ralnelio.xfly.R;

import java.util.List;

/**
 * 打卡标签列表适配器
 */
public class ClockLabelAdapter extends BaseQuickAdapter<ClockTagBeen, BaseViewHolder> implements LoadMoreModule {
    /**
     * Null or empty means no tag is selected.
     */
    private String mTagID;//被选中的标签ID

    public ClockLabelAdapter(List<ClockTagBeen> data) {
        super(R.layout.adapter_clock_label_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockTagBeen item) {
        helper.setText(R.id.tv_label, String.format(getContext().getString(R.string.str_label), item.getTag()));
        int color;
        // TextUtils.isEmpty covers both null and empty, so the equals call below never runs on a
        // null id.
        if (TextUtils.isEmpty(mTagID)) {
            color = getContext().getColor(R.color.color_A8A8A8);
        } else {
            color = mTagID.equals(item.getTagId()) ? getContext().getColor(R.color.color_FF9C00) : getContext().getColor(R.color.color_A8A8A8);
        }
        helper.setTextColor(R.id.tv_label, color);
        helper.setBackgroundResource(R.id.tv_label, !TextUtils.isEmpty(mTagID) && mTagID.equals(item.getTagId()) ? R.drawable.drawable_label_clock_selected_bg :
                R.drawable.drawable_label_select_bg);
    }

    /**
     * 设置被选中标签
     */
    public void setSelectedLabel(String labelID) {
        // Only stores the id, so rows already on screen keep their old look until they are bound
        // again.
        this.mTagID = labelID;
    }
}
