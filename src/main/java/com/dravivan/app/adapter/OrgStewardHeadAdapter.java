/*
 * Binds course cards: a logo loaded with Glide from the item's logo ID, the publisher, name and
 * class hours, a formatted price, and a row of hot icons matching the course's hot count.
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
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class OrgStewardHeadAdapter extends BaseQuickAdapter<CurriculumEntity, BaseViewHolder> {

    public OrgStewardHeadAdapter(Context mContext,@Nullable List<CurriculumEntity> data) {
        super(R.layout.adapter_org_stewaed_head_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumEntity item) {

        RoundImageView ivlessonLogo = helper.getView(R.id.ivlessonLogo);
        LinearLayout llLessonHot = helper.getView(R.id.llLessonHot);

        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogoID())).into(ivlessonLogo);

        helper.setText(R.id.tvLessonPub, item.getPubFromName());
        helper.setText(R.id.tvLessonName,item.getCurriculumName());
        helper.setText(R.id.tvLessonHour, item.getClassHour());
        // The price is divided by 100 before formatting, so 1250 becomes 12.5 in the
        // str_single_money format. A price of exactly 0 shows the free string instead.
        helper.setText(R.id.tvLessonPrice,item.getPrice() == 0 ? mContext.getString(R.string.free) : String.format(mContext.getString(R.string.str_single_money),Double.valueOf(item.getPrice()).doubleValue() / 100));

        int hot = item.getCurriculunHot();

        // Cleared before adding because row views are recycled. A hot value of 4 adds four icons,
        // and zero or below adds none.
        llLessonHot.removeAllViews();
        for (int i = 0 ; i < hot ; i++) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(R.drawable.impart_icon_hot);
            icon.setPadding(0,0,5,0);
            llLessonHot.addView(icon);
        }

    }


}
