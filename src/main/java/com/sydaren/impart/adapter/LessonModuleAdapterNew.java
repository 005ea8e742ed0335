/*
 * Binds one category's course list with two item types. Type -1 uses a header layout that convert
 * leaves as inflated, and type 0 is a course card. showLessonItem first fills a card's text and
 * images, including a tip icon for new courses. It then hands off to showTimeLimit, which gates
 * price fields by the category id given at construction, and to showLessonHot for the hot icons.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.R;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.RoundImageView;

import java.util.List;

public class LessonModuleAdapterNew extends BaseMultiItemQuickAdapter<CurriculumEntity, BaseViewHolder> {

    /**
     * Set once at construction; showTimeLimit reads it to decide whether any price is shown.
     */
    private final int mCategoryID;


    public LessonModuleAdapterNew(Context mContext, @Nullable List<CurriculumEntity> data, int categoryID) {
        super(data);
        // Assigns the inherited mContext before any bind, so the image span, string lookups and
        // Glide have a context.
        this.mContext = mContext;
        this.mCategoryID = categoryID;
        addItemType(-1, R.layout.recycler_header);
        addItemType(0, R.layout.adapter_lesson_home_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumEntity data) {

        // Only type 0 is bound; header rows keep their layout as inflated.
        switch (helper.getItemViewType()) {
            case 0:
                showLessonItem(helper, data);
                break;
            default:
                break;

        }
    }

    private void showLessonItem(BaseViewHolder helper, CurriculumEntity item) {
        RoundImageView ivLogo = helper.getView(R.id.ivLogo);
        ImageSpan span = new ImageSpan(mContext, R.drawable.impart_icon_lesson_new_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For a new course two spaces lead the name, and the icon span replaces the first, leaving
        // a space between icon and name. Without the flag, the span argument is null and the name
        // shows plain.
        builder.append(item.getNewTip() == 1 ? "  " + item.getCurriculumName() : item.getCurriculumName());
        builder.setSpan(item.getNewTip() == 1 ? span : null, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tvContentTitle, builder);
        helper.setText(R.id.tvPubName, item.getPubFromName());
        helper.setText(R.id.tvLessonHour, item.getClassHour());

        // The price is in hundredths: 1250 becomes 12.5 before str_single_money formats it. A
        // price of 0 shows the free string, and the coin icon is gone.
        helper.setText(R.id.tvLessonPrice, item.getPrice() == 0 ? mContext.getString(R.string.free) : String.format(mContext.getString(R.string.str_single_money), Double.valueOf(item.getPrice()) / 100));
        helper.setGone(R.id.ivCoin, item.getPrice() != 0);
        helper.setText(R.id.tvPubTime, DateUtil.getTimeRange(item.getTimeStamp()));
        // Type 1 shows the audio icon and 2 the video icon; anything else passes resource 0 and
        // shows no icon.
        helper.setImageResource(R.id.lessonType, item.getCurriculumType() == 1 ? R.drawable.impart_icon_lesson_audio : (item.getCurriculumType() == 2 ? R.drawable.impart_icon_lesson_video : 0));
        helper.setText(R.id.tvLabel, item.getLabel());
        helper.setGone(R.id.tvLabel, !TextUtils.isEmpty(item.getLabel()));
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(item.getLogoID())).into(ivLogo);

        showTimeLimit(helper, item);
        showLessonHot(helper, item);
    }

    /**
     * Runs after the price text is set, so for categories 5 and 6 it hides a price already filled
     * in. For other categories it shows the price, and reveals the struck-through original price
     * and its icon only when the original price is nonzero.
     */
    private void showTimeLimit(BaseViewHolder helper, CurriculumEntity item) {
        TextView tvLimitTime = helper.getView(R.id.tv_time_limit);
        tvLimitTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // categories 5 and 6 show no price
        if (mCategoryID == 6 || mCategoryID == 5) {
            helper.setGone(R.id.tvLessonPrice, false);
            tvLimitTime.setVisibility(View.GONE);
            helper.setGone(R.id.iv_time_limit, false);
        } else {
            helper.setGone(R.id.tvLessonPrice, true);
            tvLimitTime.setVisibility(item.getOriginalPrice() == 0 ? View.GONE : View.VISIBLE);
            helper.setGone(R.id.iv_time_limit, item.getOriginalPrice() != 0);
            tvLimitTime.setText(String.format(mContext.getString(R.string.str_single_money), Double.valueOf(item.getOriginalPrice()) / 100));
        }
    }

    /**
     * A recycled holder keeps its old icons, so the row is emptied before one icon is added per
     * hot count. A count of 0 or below leaves the row empty.
     */
    private void showLessonHot(BaseViewHolder helper, CurriculumEntity item) {
        LinearLayout llhot = helper.getView(R.id.llhot);
        int hotCount = item.getCurriculunHot();
        llhot.removeAllViews();
        for (int i = 0; i < hotCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.impart_icon_hot);
            imageView.setPadding(0, 0, 5, 0);
            llhot.addView(imageView);
        }
    }
}
