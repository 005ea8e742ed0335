/*
 * Binds teacher tiles with the teacher's name and a round avatar loaded by Glide from the logo ID.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.TopTeacherEntity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class OrgStewardTeacherAdapter extends BaseQuickAdapter<TopTeacherEntity, BaseViewHolder> {

    public OrgStewardTeacherAdapter(Context mContext,@Nullable List<TopTeacherEntity> data) {
        super(R.layout.adapter_org_stewaed_teacher_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopTeacherEntity item) {

        RoundImageView ivUserHead = helper.getView(R.id.teacherLogo);

        helper.setText(R.id.teacherName, item.getTeacherName());

        // If the image load fails, Glide puts the app logo drawable in the avatar instead, so a
        // failed load still shows an image.
        Glide.with(mContext)
                .load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogoID()))
                .error(R.drawable.impart_icon_app_logo)
                .into(ivUserHead);

    }
}
