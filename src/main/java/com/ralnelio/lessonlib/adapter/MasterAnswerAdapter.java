/*
 * Binds TeacherBeen entries to adapter_master_answer_item rows showing only the teacher's avatar
 * and name. Paged loading is supported through LoadMoreModule.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class MasterAnswerAdapter extends BaseQuickAdapter<TeacherBeen, BaseViewHolder> implements LoadMoreModule {

    public MasterAnswerAdapter(List<TeacherBeen> data) {
        super(R.layout.adapter_master_answer_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBeen item) {
        QMUIRadiusImageView iv_logo = helper.getView(R.id.image);
        // The avatar URL is the image host with the logo id appended; Glide loads it into the
        // rounded image view.
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(iv_logo);

        helper.setText(R.id.tv_title, item.getTeacherName());
    }

}
