/*
 * Binds each ImpartOrgEntity to an organisation row. The row shows the logo, name, prefixed
 * address and phone text, and a strip of hot icons sized by getOrgHot.
 */
package com.dravivan.app.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.app.R;
import com.dravivan.sdklib.yueyunsdk.artical.entities.ImpartOrgEntity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.util.UIUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

/**
 * 机构管家适配器
 */

public class OrgStewardAdapter extends BaseQuickAdapter<ImpartOrgEntity,BaseViewHolder> {

    private Context mContext;

    public OrgStewardAdapter(Context context, @Nullable List<ImpartOrgEntity> data) {
        super(R.layout.adapter_org_steward_item, data);
        this.mContext =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImpartOrgEntity item) {
        RoundImageView mImageView =helper.getView(R.id.ivLogo);
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getOrgLogo())).into(mImageView);
        helper.setText(R.id.tvContentTitle,item.getOrgName());
        // String concatenation is used here, so a null location or number shows as the text null
        // after the prefix.
        helper.setText(R.id.tvLocation,"地址:"+item.getOrgLocation());
        helper.setText(R.id.tvPhone,"电话:"+item.getContactNumber());
        LinearLayout mHot=helper.getView(R.id.ll_hot);
        // The strip is cleared first because a recycled row still holds its previous entry's
        // icons; otherwise the counts would add up across binds. A value of 3 then adds three
        // icons, and zero or a negative value adds none.
        mHot.removeAllViews();
        int orgHot = item.getOrgHot();
        for (int i=0;i< orgHot;i++){
            // 每一级热度添加一个热度图标
            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.impart_icon_hot);
            // Each icon gets a 5 dp right margin, converted to pixels by UIUtils.dp2px, to space
            // the icons apart.
            paramsImg.setMargins(0, 0, UIUtils.dp2px(5), 0);
            imageView.setLayoutParams(paramsImg);
            mHot.addView(imageView);
        }
    }
}
