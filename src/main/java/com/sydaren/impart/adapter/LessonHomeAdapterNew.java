/*
 * Binds a two-type course list. An item of type -1 becomes a header holding a horizontal strip of
 * headline news, and an item of type 0 becomes a course card. The host supplies category titles
 * through setModuleTitle and the headline list through setImpartHeadLine, and convert reads both
 * at bind time. Titles set after a row is bound show only once that row is rebound. Cards sharing
 * a curriculum sort with the row above are grouped under one section head, whose "more" link opens
 * either a hand-picked page or a category page looked up in the titles.
 */
package com.sydaren.impart.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonNewsEntity;
import com.dravivan.sdklib.yueyunsdk.utils.DateUtil;
import com.sydaren.impart.R;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.view.HandPickActivity;
import com.sydaren.impart.view.LessonNewsActivity;
import com.sydaren.impart.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class LessonHomeAdapterNew extends BaseMultiItemQuickAdapter<CurriculumEntity, BaseViewHolder> {


    /**
     * Categories whose ids are matched against each course's curriculum sort. The list given to
     * setModuleTitle is stored by reference, so later changes to it show on the next bind.
     */
    private ArrayList<LessonClassifyEntity> mModuleTitles = new ArrayList<>();
    /**
     * Headline news for the header strip. The item click handler reads this field when tapped, so
     * the list last passed to setImpartHeadLine is the one indexed.
     */
    private List<LessonNewsEntity> mLessonNewsEntities = new ArrayList<>();
    /**
     * Adapter of the most recently bound header. It is replaced on every header bind, and
     * setImpartHeadLine uses it to push new data into the strip on screen.
     */
    private HeadLineAdapter mHeadLineAdapter;

    /**
     * Stores the context on the inherited mContext field, which every bind step uses for assets,
     * strings and Glide. Maps type -1 to the header layout and type 0 to the course card layout;
     * each item's type comes from the entity itself.
     */
    public LessonHomeAdapterNew(Context mContext, @Nullable List<CurriculumEntity> data) {
        super(data);
        this.mContext = mContext;
        addItemType(-1, R.layout.recycler_header_new);
        addItemType(0, R.layout.adapter_lesson_home_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CurriculumEntity data) {

        // Dispatches on the view type registered in the constructor; any other type is left
        // unbound.
        switch (helper.getItemViewType()) {
            case -1:
                showImpartLine(helper, data);
                break;
            case 0:
                showLessonItem(helper, data);
                break;
            default:
                break;

        }
    }

    private void showLessonItem(BaseViewHolder helper, CurriculumEntity data) {

        RelativeLayout layoutHead = helper.getView(R.id.layout_lesson_module_head);
        RoundImageView ivLogo = helper.getView(R.id.ivLogo);

        TextView tvManTitle = helper.getView(R.id.tvModuleTitle);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "imoart.TTF");
        tvManTitle.setTypeface(tf);

        ImageSpan span = new ImageSpan(mContext, R.drawable.impart_icon_lesson_new_tip);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // With the new tip flag at 1, two spaces go before the name and the image span covers the
        // first of them. The tip icon replaces that space and the second keeps a gap before the
        // name.
        builder.append(data.getNewTip() == 1 ? "  " + data.getCurriculumName() : data.getCurriculumName());
        builder.setSpan(data.getNewTip() == 1 ? span : null, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tvContentTitle, builder);
        helper.setText(R.id.tvPubName, data.getPubFromName());
        helper.setText(R.id.tvLessonHour, data.getClassHour());
        // The price is held in hundredths: 0 shows the free string, and 1990 becomes 19.9 before
        // str_single_money formats it. The coin icon shows only for a nonzero price.
        helper.setText(R.id.tvLessonPrice, data.getPrice() == 0 ? mContext.getString(R.string.free) : String.format(mContext.getString(R.string.str_single_money), Double.valueOf(data.getPrice()) / 100));
        helper.setGone(R.id.ivCoin, data.getPrice() != 0);

        TextView tvLimitTime = helper.getView(R.id.tv_time_limit);
        tvLimitTime.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through original price and its icon are hidden when the original price is 0.
        tvLimitTime.setVisibility(data.getOriginalPrice() == 0 ? View.GONE : View.VISIBLE);
        tvLimitTime.setText(String.format(mContext.getString(R.string.str_single_money), Double.valueOf(data.getOriginalPrice()) / 100));
        helper.setGone(R.id.iv_time_limit, data.getOriginalPrice() != 0);
        helper.setText(R.id.tvPubTime, DateUtil.getTimeRange(data.getTimeStamp()));
        // Type 1 gets the audio icon and 2 the video icon. Any other value passes resource 0,
        // leaving no icon.
        helper.setImageResource(R.id.lessonType, data.getCurriculumType() == 1 ? R.drawable.impart_icon_lesson_audio : (data.getCurriculumType() == 2 ? R.drawable.impart_icon_lesson_video : 0));
        Glide.with(mContext).load(OkHttpUtils.getPhotoZoomForQiNiu(data.getLogoID())).into(ivLogo);
        helper.setText(R.id.tvLabel, data.getLabel());
        showTitle(helper, data, layoutHead);
        onLessonMoreClick(helper, data);

        lessonHot(helper, data);
    }

    /**
     * Rebuilds the hot-rating row. Old icons are removed first because a recycled holder keeps
     * those of its last item. A hot count of 3 adds three icons, and 0 or less adds none.
     */
    private void lessonHot(BaseViewHolder helper, CurriculumEntity curriculumEntity) {
        LinearLayout llhot = helper.getView(R.id.llhot);
        int hotCount = curriculumEntity.getCurriculunHot();
        llhot.removeAllViews();
        for (int i = 0; i < hotCount; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(R.drawable.impart_icon_hot);
            imageView.setPadding(0, 0, 5, 0);
            llhot.addView(imageView);
        }

    }

    /**
     * Sets a fresh listener on each bind so the captured item matches the row now shown. A sort of
     * -1 opens the hand-picked page. Otherwise the first category whose id equals the sort is
     * routed to by class name, with TITLE and TYPE in a bundle; with no match the tap does
     * nothing.
     */
    private void onLessonMoreClick(BaseViewHolder helper, CurriculumEntity item) {
        TextView tvLookMore = helper.getView(R.id.tvLookMore);
        tvLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCurriculumSort() == -1) {
                    mContext.startActivity(new Intent(mContext, HandPickActivity.class));
                } else {
                    if (mModuleTitles == null) {
                        return;
                    }

                    for (LessonClassifyEntity entity : mModuleTitles) {
                        if (item.getCurriculumSort() == entity.getLessonCategoryID()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("TITLE", entity.getLessonCategoryTitle());
                            bundle.putInt("TYPE", entity.getLessonCategoryID());
                            ActivityRouter.jump(mContext, "com.dravivan.app.view.personalcenter.SubscibeLessonActivity", bundle);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds a new horizontal headline adapter on each header bind and keeps it in
     * mHeadLineAdapter, so later calls to setImpartHeadLine reach the strip now on screen.
     */
    private void showImpartLine(BaseViewHolder helper, CurriculumEntity data) {

        TextView tvImpartTitle = helper.getView(R.id.tvImpartHeadTitle);
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "imoart.TTF");
        tvImpartTitle.setTypeface(tf);

        RecyclerView recyclerView = helper.getView(R.id.impartRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        mHeadLineAdapter = new HeadLineAdapter(mContext, mLessonNewsEntities);
        recyclerView.setAdapter(mHeadLineAdapter);

        helper.getView(R.id.tv_impart_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.startActivity(new Intent(mContext, LessonNewsActivity.class));
            }
        });

        mHeadLineAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position indexes mLessonNewsEntities, which setImpartHeadLine keeps in step
                // with the strip's data. News type 3 opens as an event page and any other type as
                // a news page.
                LessonNewsEntity lessonNewsEntity = mLessonNewsEntities.get(position);
                BaseWebViewActivity.startWebViewActivity(mContext, lessonNewsEntity.getNewsTitle(), lessonNewsEntity.getUrl(),
                        lessonNewsEntity.getLogos(), lessonNewsEntity.getNewsType() == 3 ? WebConstant.WEB_EVENT : WebConstant.WEB_NEWS,
                        lessonNewsEntity.getNewsContentId());
            }
        });
    }

    /**
     * Decides whether this card starts a section. Once titles are set, position 1 always shows its
     * head without the divider, titled with the hand-picked string for sort -1 and the category
     * title otherwise. Any other row compares its sort with the entry before it in mData. For
     * sorts 2, 2, 5 at positions 1 to 3, position 2 hides its head and divider, and position 3
     * shows both with its category title.
     */
    private void showTitle(BaseViewHolder helper, CurriculumEntity item, RelativeLayout layoutHead) {

        int posion = helper.getAdapterPosition();
        if (posion == 1) {
            if (mModuleTitles == null) {
                return;
            }
            helper.setGone(R.id.line, false);
            layoutHead.setVisibility(View.VISIBLE);
            if (item.getCurriculumSort() == -1) {
                helper.setText(R.id.tvModuleTitle, mContext.getString(R.string.str_impart_handpick));
            } else {
                setCategoryTitle(helper, item);
            }

        } else {
            CurriculumEntity preI = mData.get(posion - 1);
            if (item.getCurriculumSort() == preI.getCurriculumSort()) {
                layoutHead.setVisibility(View.GONE);
                helper.setGone(R.id.line, false);
            } else {

                if (mModuleTitles != null) {
                    setCategoryTitle(helper, item);
                }
                helper.setGone(R.id.line, true);
                layoutHead.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scans every category without stopping, so with duplicate ids the last match wins. With no
     * match the title keeps whatever text the recycled view held.
     */
    private void setCategoryTitle(BaseViewHolder helper, CurriculumEntity item) {
        for (LessonClassifyEntity entity : mModuleTitles) {
            if (item.getCurriculumSort() == entity.getLessonCategoryID()) {
                helper.setText(R.id.tvModuleTitle, entity.getLessonCategoryTitle());
            }
        }
    }


    public void setModuleTitle(ArrayList<LessonClassifyEntity> titles) {
        this.mModuleTitles = titles;
    }


    /**
     * Swaps in a new list and hands it to the adapter already built; a header bound later also
     * picks up the new list.
     */
    public void setImpartHeadLine(List<LessonNewsEntity> lessonNewsEntities) {
        this.mLessonNewsEntities = lessonNewsEntities;
        if (mHeadLineAdapter != null) {
            mHeadLineAdapter.setNewData(lessonNewsEntities);
        }
    }
}
