/*
 * Binds each LessonNewsEntity to a headline row, loading its logo through Glide from the address
 * that OkHttpUtils.getPhotoForQiNiu builds from the item's logos value; the row binds no other
 * field.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonNewsEntity;
import com.sydaren.impart.R;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class HeadLineAdapter extends BaseQuickAdapter<LessonNewsEntity, BaseViewHolder> {
    public HeadLineAdapter(Context context, @Nullable List<LessonNewsEntity> data) {
        super(R.layout.adapter_lesson_head_line_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonNewsEntity item) {
        RoundImageView ivLogo= (RoundImageView)helper.getView(R.id.ivLogo);
        // The image request goes through the mContext field inherited from BaseQuickAdapter, so
        // Glide ties it to that context.
        Glide.with(mContext).load(OkHttpUtils.getPhotoForQiNiu(item.getLogos())).into(ivLogo);
    }
}
