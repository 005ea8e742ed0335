/*
 * Binds article entries in one of two layouts chosen by content type. Type 1 shows a single image,
 * and every other type shows a three-image layout with its own set of text views. Both fill in the
 * title, label, relative publish time and read count.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.content.entities.ContentArtical;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.R;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class LessonNewsAdapter extends BaseQuickAdapter<ContentArtical, BaseViewHolder> {


    public LessonNewsAdapter(Context mContext, @Nullable List<ContentArtical> data) {
        super(R.layout.adapter_lesson_news_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentArtical item) {

        RoundImageView ivLogo = helper.getView(R.id.ivLogo);
        LinearLayout lyThreeImg = helper.getView(R.id.ly_img_three);
        LinearLayout lyOneImg = helper.getView(R.id.ly_img_one);

        // Each branch hides the other layout, since a recycled holder may have shown either one.
        if (item.getContentType() == 1) {
            lyThreeImg.setVisibility(View.GONE);
            lyOneImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogo())).into(ivLogo);
            helper.setText(R.id.tvContentTitle, item.getTitle());
            helper.setText(R.id.tv_new_lable, item.getLabel());
            helper.setText(R.id.tv_new_time, DateUtil.getTimeRange(item.getPubTime()));
            // String.valueOf keeps the count from being taken as a string resource id by setText.
            helper.setText(R.id.tvReadnum, String.valueOf(item.getReadNum()));
        } else {
            lyOneImg.setVisibility(View.GONE);
            lyThreeImg.setVisibility(View.VISIBLE);

            RoundImageView[] textImageViews = new RoundImageView[]{
                    helper.getView(R.id.ivLogo_one),
                    helper.getView(R.id.ivLogo_two),
                    helper.getView(R.id.ivLogo_three)
            };
            // the logo field holds the ids separated by commas; an empty logo or a missing id leaves
            // that image empty
            String logoName = item.getLogo();
            String[] logopath = logoName == null || logoName.isEmpty() ? new String[0] : logoName.split(",");
            // Images are matched to ids by index. A logo of a,b fills the first two views and
            // passes null for the third, so that view gets no image from this item.
            for (int i = 0; i < textImageViews.length; i++) {
                Glide.with(mContext).load(i < logopath.length ? OkHttpUtils.getPhotoZoomForQiNiu(logopath[i]) : null).into(textImageViews[i]);
            }

            helper.setText(R.id.tvContentTitle_three, item.getTitle());
            helper.setText(R.id.tv_new_lable_three, item.getLabel());
            helper.setText(R.id.tv_new_time_three, DateUtil.getTimeRange(item.getPubTime()));
            // The read count is turned into text for the same reason as in the single-image
            // branch.
            helper.setText(R.id.tvReadnum_three, String.valueOf(item.getReadNum()));
        }
    }
}
