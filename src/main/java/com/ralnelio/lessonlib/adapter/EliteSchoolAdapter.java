/*
 * Binds each school row: Glide loads the logo from the image host by the item's image id, and the
 * school name fills the text view. It does not implement LoadMoreModule, so it has no paging
 * module.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.EliteSchoolBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class EliteSchoolAdapter extends BaseQuickAdapter<EliteSchoolBeen, BaseViewHolder> {
    public EliteSchoolAdapter(List<EliteSchoolBeen> data) {
        super(R.layout.adapter_elite_school_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EliteSchoolBeen item) {
        QMUIRadiusImageView ivLogo = (QMUIRadiusImageView) helper.getView(R.id.iv_logo);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getImgId()).into(ivLogo);
        helper.setText(R.id.tv_school_name, item.getSchoolName());
    }
}
