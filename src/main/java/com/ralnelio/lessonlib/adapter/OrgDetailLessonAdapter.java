/*
 * Binds LessonBeen rows in adapter_org_detail_lesson_item, each showing the logo, an optional
 * workroom name, the lesson name, the period count and the price.
 */
package com.ralnelio.lessonlib.adapter;

import android.text.TextUtils;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralnelio.lessonlib.R;
import com.ralnelio.sdklib.been.LessonBeen;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class OrgDetailLessonAdapter extends BaseQuickAdapter<LessonBeen, BaseViewHolder> {

    public OrgDetailLessonAdapter(List<LessonBeen> data) {
        super(R.layout.adapter_org_detail_lesson_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonBeen item) {


        QMUIRadiusImageView roundedImageView = helper.getView(R.id.ivlessonLogo);
        LinearLayout linearLayout = helper.getView(R.id.llLessonHot);

        Glide.with(getContext()).load("http://img.lessons.example/" + item.getLogoId()).into(roundedImageView);

        // Hidden when the workroom name is null or empty; the text is still set afterwards.
        helper.setGone(R.id.tvLessonPub, TextUtils.isEmpty(item.getWorkRoomName()));

        helper.setText(R.id.tvLessonPub, item.getWorkRoomName());
        helper.setText(R.id.tvLessonName, item.getLessonName());
        helper.setText(R.id.tvLessonHour, item.getPeriodNum() + "课时");
        // A zero price uses the free string resource rather than a literal. Otherwise the
        // hundredths value is divided as a double, so 1250 passes 12.5 to str_single_money.
        helper.setText(R.id.tvLessonPrice, item.getCurrentPrice() == 0 ? getContext().getString(R.string.free) : String.format(getContext().getString(R.string.str_single_money), Double.valueOf(item.getCurrentPrice()) / 100));


    }
}
