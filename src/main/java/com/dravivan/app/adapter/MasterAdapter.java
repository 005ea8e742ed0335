/*
 * Binds each TopTeacherEntity to a teacher row with logo, name, title and label. A section header
 * in the row changes visibility according to the isTeaList flag given at construction.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

/**
 * 老师适配器
 */

public class MasterAdapter extends BaseQuickAdapter<TopTeacherEntity,BaseViewHolder> {

    private Context mContext;
    /**
     * This is a boxed Boolean that convert unboxes, so callers must pass a non-null value.
     */
    private Boolean mIsTeaList;

    public MasterAdapter(Context context, @Nullable List<TopTeacherEntity> data,Boolean isTeaList) {
        super(R.layout.adapter_lesson_master_item, data);
        this.mContext =context;
        this.mIsTeaList=isTeaList;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopTeacherEntity item) {
        RoundImageView mImaView =helper.getView(R.id.ivLogo);
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogoID())).into(mImaView);
        helper.setText(R.id.tvTeacherName,item.getTeacherName());
        helper.setText(R.id.tvTeacherIntor,item.getTeacherTitle());
        helper.setText(R.id.tvTeacherLabel,item.getTeacherLabel());
        // In the teacher list the header is always hidden. Elsewhere setGone ties its visibility
        // to whether this row is at adapter position 1, so that single row differs from all the
        // others.
        if (mIsTeaList){
            helper.getView(R.id.layout_lesson_module_head).setVisibility(View.GONE);
        }else {
            helper.setGone(R.id.layout_lesson_module_head,(helper.getAdapterPosition()==1));
        }
    }
}
