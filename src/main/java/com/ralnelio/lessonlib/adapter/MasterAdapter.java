/*
 * Binds TeacherBeen rows in adapter_master_item for a list that can page through LoadMoreModule.
 * Each row shows the avatar loaded by Glide from the image host plus the logo id, the description,
 * the name, and an optional type label.
 */
package com.ralnelio.lessonlib.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class MasterAdapter extends BaseQuickAdapter<TeacherBeen, BaseViewHolder> implements LoadMoreModule {

    public MasterAdapter(List<TeacherBeen> data) {
        super(R.layout.adapter_master_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBeen item) {
        QMUIRadiusImageView image = helper.getView(R.id.iv_master_logo);
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(image);

        helper.setText(R.id.tv_master_desc, item.getDesc());
        helper.setText(R.id.tv_master_name, item.getTeacherName());

        // The label gets its text first and is then hidden when the type name is null or empty.
        // Both steps run on each bind, so a recycled row never keeps an earlier row's visibility.
        helper.setText(R.id.tv_label, item.getTypeName());
        helper.setGone(R.id.tv_label, TextUtils.isEmpty(item.getTypeName()));

    }
}
