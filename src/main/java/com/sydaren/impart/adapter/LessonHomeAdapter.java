/*
 * Binds course entries into list rows showing name, publisher, hours, price, a struck-through
 * original price, publish time, a media-type icon, logo, label and a row of hot icons. Rows are
 * grouped by curriculum sort: showTitle compares each row with the previous data entry and shows a
 * group header only where the sort changes, naming it from the category list passed to
 * setModuleTitle. The header's look-more action opens a handpick screen for sort -1, or a category
 * screen for a matching category. Titles are read only while rows bind and on clicks, so
 * setModuleTitle should come before binding.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.R;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.view.HandPickActivity;
import com.sydaren.impart.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程Home 页面 adapter
 */
public class LessonHomeAdapter extends BaseQuickAdapter<CurriculumEntity, BaseViewHolder> {
    /**
     * Categories used to name group headers and to pick the category screen; while null, header
     * titles are not set and look-more does nothing for groups other than handpick.
     */
    private ArrayList<LessonClassifyEntity> mModuleTitles;

    public LessonHomeAdapter(Context mContext, @Nullable List<CurriculumEntity> data) {
        super(R.layout.adapter_lesson_home_item, data);
        // Sets the inherited mContext to the caller's context, so the string, asset and Glide
        // calls in convert use it.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CurriculumEntity item) {
        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.layout_lesson_module_head);
        RoundImageView ivLogo = (RoundImageView) helper.getView(R.id.ivLogo);
        LinearLayout hotlayout = (LinearLayout) helper.getView(R.id.llhot);
        TextView tvModuleTitle = helper.getView(R.id.tvModuleTitle);
        // The font is loaded from the asset again each time a row binds.
        tvModuleTitle.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "imoart.TTF"));
        // Prices are divided by 100 before formatting, so a price of 1999 shows as 19.99 through
        // str_single_money; a price of 0 shows the free string instead.
        helper.setText(R.id.tvContentTitle, item.getCurriculumName())
                .setText(R.id.tvPubName, item.getPubFromName())
                .setText(R.id.tvLessonHour, item.getClassHour())
                .setText(R.id.tvLessonPrice, item.getPrice() == 0 ? mContext.getString(R.string.free) :
                        String.format(mContext.getString(R.string.str_single_money), Double.valueOf(item.getPrice()) / 100));
        helper.setGone(R.id.ivCoin, item.getPrice() != 0);
        // 限时
        TextView mTvTimeLimit = helper.getView(R.id.tv_time_limit);
        mTvTimeLimit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        // An original price of 0 hides the struck-through text; a nonzero one such as 2999 shows
        // as 29.99 crossed out.
        mTvTimeLimit.setVisibility(item.getOriginalPrice() == 0 ? View.GONE : View.VISIBLE);
        mTvTimeLimit.setText(String.format(mContext.getString(R.string.str_single_money), Double.valueOf(item.getOriginalPrice()) / 100));
        helper.setGone(R.id.iv_time_limit, item.getOriginalPrice() != 0); // 限时中划线隐藏
        helper.setText(R.id.tvPubTime, DateUtil.getTimeRange(item.getTimeStamp()));
        // Curriculum type 1 picks the audio icon and 2 the video icon; any other value passes
        // resource 0.
        helper.setImageResource(R.id.lessonType, item.getCurriculumType() == 1 ? R.drawable.impart_icon_lesson_audio :
                item.getCurriculumType() == 2 ? R.drawable.impart_icon_lesson_video : 0);

        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogoID())).into(ivLogo);
        helper.setText(R.id.tvLabel, item.getLabel());
        // 显示标题
        showTitle(helper, item, layout);
        TextView tvLookMore = (TextView) helper.getView(R.id.tvLookMore);
        tvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sort -1 marks the handpick group, which opens its own screen instead of a
                // category screen.
                if (item.getCurriculumSort() == -1) { // 精选
                    mContext.startActivity(new Intent(mContext, HandPickActivity.class));
                } else {
                    if (mModuleTitles != null) {
                        // Opens the category screen for the first category whose ID equals this
                        // row's sort, passing its title and ID as TITLE and TYPE; with no match or
                        // a null list, nothing happens.
                        for (LessonClassifyEntity lesson : mModuleTitles) {
                            if (item.getCurriculumSort() == lesson.getLessonCategoryID()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("TITLE", lesson.getLessonCategoryTitle());
                                bundle.putInt("TYPE", lesson.getLessonCategoryID());
                                ActivityRouter.jump(mContext, "com.dravivan.app.view.personalcenter.SubscibeLessonActivity", bundle);
                                break;
                            }
                        }
                    }


                }
            }
        });
        // 热度
        int kHot = item.getCurriculunHot();
        // Row views are reused, so clearing first keeps icons from an earlier binding from piling
        // up. A hot value of 3 adds three icons, each with 5px of right padding; zero or less adds
        // none.
        hotlayout.removeAllViews();
        for (int i = 0; i < kHot; i++) {
            ImageView icon = new ImageView(mContext);
            icon.setImageResource(R.drawable.impart_icon_hot);
            icon.setPadding(0, 0, 5, 0);
            hotlayout.addView(icon);
        }

    }

    /**
     * 设置分类标题
     */
    private void showTitle(BaseViewHolder holder, CurriculumEntity item, RelativeLayout layout) {
        // The adapter position counts any rows that sit ahead of the data.
        int position = holder.getAdapterPosition();

        // Position 1 is treated as the first row of a group, so its header is shown whenever
        // titles exist; with a null list it returns without changing the header's visibility.
        if (position == 1) {
            if (mModuleTitles == null)
                return;
            holder.setGone(R.id.line, false);
            layout.setVisibility(View.VISIBLE);
            if (item.getCurriculumSort() == -1) {
                holder.setText(R.id.tvModuleTitle, mContext.getString(R.string.str_impart_handpick));
            } else {
                // The loop has no break, so if several categories share the ID, the last one's
                // title wins.
                for (LessonClassifyEntity classify : mModuleTitles) {
                    if (item.getCurriculumSort() == classify.getLessonCategoryID()) {
                        holder.setText(R.id.tvModuleTitle, classify.getLessonCategoryTitle());
                    }
                }
            }


        } else {
            // Subtracting 2 selects the data entry just before this row when one row sits ahead of
            // the data; for example, adapter position 4 reads mData.get(2), the entry before data
            // index 3.
            position -= 2;
            CurriculumEntity current = mData.get(position);
            // The same sort as the previous entry means this row continues that group, so its
            // header is hidden.
            if (item.getCurriculumSort() == current.getCurriculumSort()) {
                layout.setVisibility(View.GONE);
                holder.setGone(R.id.line, false);
            } else {
                if (mModuleTitles != null) {
                    for (LessonClassifyEntity classify : mModuleTitles) {
                        if (item.getCurriculumSort() == classify.getLessonCategoryID()) {
                            holder.setText(R.id.tvModuleTitle, classify.getLessonCategoryTitle());

                        }
                    }
                }
                // A changed sort starts a new group, so the header is shown; its title comes from
                // the matching category, or stays as the earlier binding left it if no category
                // matches.
                holder.setGone(R.id.line, true);
                layout.setVisibility(View.VISIBLE);

            }

        }


    }

    public void setModuleTitle(ArrayList<LessonClassifyEntity> tags) {
        // Only stores the reference and triggers no redraw; headers that are already bound pick up
        // the new titles only when they bind again.
        mModuleTitles = tags;

    }
}
