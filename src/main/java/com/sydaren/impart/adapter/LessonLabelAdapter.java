/*
 * Binds one category label per entry, showing an icon and the title, with marked entries drawn
 * larger and in a highlight color.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.util.OkHttpUtils;

import java.util.List;

public class LessonLabelAdapter extends BaseQuickAdapter<LessonClassifyEntity, BaseViewHolder> {


    public LessonLabelAdapter(Context context, @Nullable List<LessonClassifyEntity> data) {
        super(R.layout.adapter_lesson_label_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LessonClassifyEntity item) {

        ImageView ivLable = helper.getView(R.id.iv_label_logo);
        TextView tvLableTitle = helper.getView(R.id.tv_label_title);

        // Local icons are chosen by adapter position, not by category, so positions 0 and 4 keep
        // them whatever entry lands there. Every other position loads the category's logo through
        // Glide.
        if (helper.getAdapterPosition() == 0) {     //hot
            ivLable.setImageResource(R.drawable.impart_icon_lesson_head_hot);
        } else if (helper.getAdapterPosition() == 4) { //  资讯
            ivLable.setImageResource(R.drawable.impart_icon_home_news);
        } else {
            Glide.with(mContext).load(OkHttpUtils.getPhotoForQiNiu(item.getLessonCategoryLogo())).into(ivLable);

        }
        tvLableTitle.setText(item.getLessonCategoryTitle());

        // A marked label uses 14sp and the highlight color. An unmarked one is set back to 10sp
        // and the dark color, because a recycled view keeps its last style.
        if (item.isMarker()) {
            tvLableTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffcc33));
            tvLableTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            tvLableTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            tvLableTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }
}
