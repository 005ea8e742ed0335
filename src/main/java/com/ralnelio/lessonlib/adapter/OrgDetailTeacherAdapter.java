/*
 * Shows each TeacherBeen as an adapter_org_detail_teacher_item cell holding the teacher's name and
 * avatar.
 */
package com.ralnelio.lessonlib.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.TeacherBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class OrgDetailTeacherAdapter extends BaseQuickAdapter<TeacherBeen, BaseViewHolder> {

    public OrgDetailTeacherAdapter(List<TeacherBeen> data) {
        super(R.layout.adapter_org_detail_teacher_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBeen item) {
        QMUIRadiusImageView teacherLogo = helper.getView(R.id.teacherLogo);
        helper.setText(R.id.teacherName, item.getTeacherName());
        // The avatar is loaded by Glide from the image host with the logo id appended, after the
        // name has been set.
        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(teacherLogo);
    }
}
