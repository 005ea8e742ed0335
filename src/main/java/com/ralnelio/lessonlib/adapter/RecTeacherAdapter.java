/*
 * Renders recommended teachers as cards in a load-more list, each with a logo, name, one line of
 * description and a background picture chosen by adapter position.
 */
package com.ralnelio.lessonlib.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class RecTeacherAdapter extends BaseQuickAdapter<TeacherBeen, BaseViewHolder> implements LoadMoreModule {
    public RecTeacherAdapter(@Nullable List<TeacherBeen> data) {
        super(R.layout.adapter_rec_teacher_item, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TeacherBeen item) {
        QMUIRadiusImageView image = helper.getView(R.id.image);
        // The logo address is a fixed host prefix followed by the teacher's logo id.
        Glide.with(getContext()).load("http://img.lesson-cdn.example/" + item.getLogoId()).into(image);
        helper.setText(R.id.tv_title,item.getTeacherName());
        // With tags empty or null the description shows; otherwise only the first comma-separated
        // tag, so "piano,violin" shows "piano".
        helper.setText(R.id.tv_desc,TextUtils.isEmpty(item.getTags()) ? item.getDesc() : item.getTags().split(",")[0]);
        // Positions 0 and 3 get background one, 1 and 4 get two, 2 and 5 get three, and 6 onward
        // gets four.
        helper.setImageResource(R.id.iv_master_top_bg,helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 4? R.mipmap.impart_icon_master_online_item_bg_two: helper.getAdapterPosition() == 2||helper.getAdapterPosition() == 5? R.mipmap.impart_icon_master_online_item_bg_three: helper.getAdapterPosition() == 3||helper.getAdapterPosition() == 0? R.mipmap.impart_icon_master_online_item_bg_one
        : R.mipmap.impart_icon_master_online_item_bg_four);
    }
}
