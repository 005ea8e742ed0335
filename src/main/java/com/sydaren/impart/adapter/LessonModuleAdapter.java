/*
 * Binds a flat list of course cards for one category, reusing the home course card layout. The
 * category id given at construction decides whether price fields show. Every other part of the
 * card comes from the entity: title, publisher, hours, relative time, type icon, label, logo and
 * hot icons.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.R;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class LessonModuleAdapter extends BaseQuickAdapter<CurriculumEntity, BaseViewHolder> {

    /**
     * Fixed for the adapter's life and checked on every bind to hide prices for some categories.
     */
    private final int mCategoryID;


    public LessonModuleAdapter(Context mContext, @Nullable List<CurriculumEntity> data, int categoryID) {
        super(R.layout.adapter_lesson_home_item, data);
        // Assigns the inherited mContext so the string lookups and Glide calls in convert have a
        // context.
        this.mContext = mContext;
        this.mCategoryID = categoryID;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumEntity item) {
        LinearLayout llhot = helper.getView(R.id.llhot);
        RoundImageView ivLogo = helper.getView(R.id.ivLogo);
        helper.setText(R.id.tvContentTitle, item.getCurriculumName());
        helper.setText(R.id.tvPubName, item.getPubFromName());
        helper.setText(R.id.tvLessonHour, item.getClassHour());
        TextView tvLimitTime = helper.getView(R.id.tv_time_limit);
        tvLimitTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // categories 3 and 5 show no price
        if (mCategoryID == 3 || mCategoryID == 5) {
            helper.setGone(R.id.tvLessonPrice, false);
            tvLimitTime.setVisibility(View.GONE);
            helper.setGone(R.id.iv_time_limit, false);
        } else {
            helper.setGone(R.id.tvLessonPrice, true);
            tvLimitTime.setVisibility(item.getOriginalPrice() == 0 ? View.GONE : View.VISIBLE);
            helper.setGone(R.id.iv_time_limit, item.getOriginalPrice() != 0);
            tvLimitTime.setText(String.format(mContext.getString(R.string.str_single_money), Double.valueOf(item.getOriginalPrice()) / 100));
        }
        // The price text is set in both branches; for the hidden categories it is filled but not
        // visible. A stored 500 is shown as 5.0 through str_single_money, and 0 as the free
        // string.
        helper.setText(R.id.tvLessonPrice, item.getPrice() == 0 ? mContext.getString(R.string.free) : String.format(mContext.getString(R.string.str_single_money), Double.valueOf(item.getPrice()) / 100));
        helper.setGone(R.id.ivCoin, item.getPrice() != 0);
        helper.setText(R.id.tvPubTime, DateUtil.getTimeRange(item.getTimeStamp()));
        helper.setImageResource(R.id.lessonType, item.getCurriculumType() == 1 ? R.drawable.impart_icon_lesson_audio : (item.getCurriculumType() == 2 ? R.drawable.impart_icon_lesson_video : 0));
        helper.setText(R.id.tvLabel, item.getLabel());
        // The label view is hidden when its text is null or empty.
        helper.setGone(R.id.tvLabel, !TextUtils.isEmpty(item.getLabel()));
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogoID())).into(ivLogo);
        int hotCount = item.getCurriculunHot();
        // Clears icons left from the item this recycled holder last showed, then adds one hot icon
        // per count; 0 or less adds none.
        llhot.removeAllViews();
        for (int i = 0; i < hotCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.impart_icon_hot);
            imageView.setPadding(0, 0, 5, 0);
            llhot.addView(imageView);
        }
    }
}
