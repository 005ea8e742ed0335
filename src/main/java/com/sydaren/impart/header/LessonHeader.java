/*
 * Builds the header view of a lesson list: a banner, a horizontal row of lesson labels, a search
 * bar and a horizontal headline row, all inflated from one layout. Callers feed data through
 * updateLessonBanner, updateLessonLabel and updateImpartHeadLine, which fill the lists the two
 * adapters were built on and notify them. The header is the item listener for both adapters and
 * the click listener for the search bar and the "more" link, so onItemClick and onClick branch on
 * which adapter or view fired. A label tap moves the single marker to that label, toggles the
 * headline row and forwards the entity to an optional OnLessonLabelClick.
 */
package com.sydaren.impart.header;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonNewsEntity;
import com.stx.xhb.xbanner.XBanner;
import com.sydaren.impart.R;
import com.sydaren.impart.adapter.HeadLineAdapter;
import com.sydaren.impart.adapter.LessonLabelAdapter;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.ActivityRouter;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.view.LessonModuleFragment;
import com.sydaren.impart.view.LessonNewsActivity;
import com.sydaren.impart.widget.SearchModule;

import java.util.ArrayList;
import java.util.List;

public class LessonHeader implements BaseQuickAdapter.OnItemClickListener,View.OnClickListener {
    private final Context mContext;
    private final View mView;
    private final XBanner mLessonBanner;
    private final LessonLabelAdapter mAdapter;
    /**
     * Backing list handed to mAdapter by reference; it is changed in place and the adapter
     * notified, so it must not be reassigned.
     */
    private List<LessonClassifyEntity> mLessonTitles = new ArrayList<>();
    private final HeadLineAdapter mHeadLineAdapter;
    /**
     * Backing list handed to mHeadLineAdapter by reference, changed in place by
     * updateImpartHeadLine.
     */
    private List<LessonNewsEntity> mLessonNewsEntities = new ArrayList<>();
    /**
     * Headline block, shown only while the tapped label has lesson type 1.
     */
    private final LinearLayout mLl_headline;
    private OnLessonLabelClick mOnLessonLabelClick;

    public LessonHeader(Context context){
        mContext = context;
        // Inflated with a null parent, so no parent layout params are applied here; the caller
        // attaches the view returned by getView.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_lesson_header_item,null);
        mLessonBanner = (XBanner) mView.findViewById(R.id.lessonBanner);
        RecyclerView recyClerView = (RecyclerView) mView.findViewById(R.id.recyClerView);
        mLl_headline = (LinearLayout) mView.findViewById(R.id.ll_headline);
        // The "more" link reports to onClick, which opens LessonNewsActivity.
        mView.findViewById(R.id.tv_impart_more).setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyClerView.setLayoutManager(manager);
        mAdapter = new LessonLabelAdapter(mContext,mLessonTitles);
        recyClerView.setAdapter(mAdapter);
        // Both adapters call back into onItemClick, which tells them apart by checking for
        // HeadLineAdapter.
        mAdapter.setOnItemClickListener(this);

        //--------------------------------- 搜索
        LinearLayout searchContainer = (LinearLayout) mView.findViewById(R.id.search_container);
        SearchModule searchModule = new SearchModule(searchContainer);
        // This object is handed to SearchModule as its click listener; onClick handles the ids
        // search_content_layout and search_icon_layout.
        searchModule.setLessonSearch(context.getString(R.string.please_writer_search_lesson), R.drawable.impart_icon_sub, this);

        //-----------------------------  头条
        RecyclerView impartRecyclerView = (RecyclerView) mView.findViewById(R.id.impartRecyclerView);
        LinearLayoutManager headlineManager = new LinearLayoutManager(mContext);
        headlineManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        impartRecyclerView.setLayoutManager(headlineManager);
        mHeadLineAdapter = new HeadLineAdapter(context, mLessonNewsEntities);
        impartRecyclerView.setAdapter(mHeadLineAdapter);
        mHeadLineAdapter.setOnItemClickListener(this);
    }

    public View getView(){
        return mView;
    }

    /**
     * The image loader and click handler both close over list and index it by banner position, so
     * position 2 always maps to list.get(2).
     */
    public void updateLessonBanner(final List<CurriculumEntity> list){
        mLessonBanner.setBannerData(list);
        mLessonBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                CurriculumEntity entity = list.get(position);
                // Loads the logo through OkHttpUtils.getPhotoZoomForQiNiu, cropped to fill, with
                // the default background if loading fails.
                Glide.with(mContext)
                        .load(OkHttpUtils.getPhotoZoomForQiNiu(entity.getLogoID()))
                        .error(R.drawable.impart_icon_default_bg)
                        .centerCrop()
                        .into((ImageView) view);
            }
        });

        mLessonBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                CurriculumEntity entity = list.get(position);
                BaseWebViewActivity.startWebViewActivity(mContext,entity.getCurriculumName(),entity.getLessonUrl(),entity.getLogoID(), WebConstant.WEB_LESSON);
            }
        });
    }

    /**
     * Appends list to the labels and marks only its first entry, e.g. [A, B, C] leaves A marked.
     * Existing labels are kept, so a second call appends after them and marks the first of the new
     * batch too; an empty list marks nothing but still notifies.
     */
    public void updateLessonLabel(List<LessonClassifyEntity> list){
        for (int i = 0; i < list.size(); i++) {
            if(i == 0){
                list.get(i).setMarker(true);
            }
        }
        mLessonTitles.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces all headlines with entities; null just clears the row.
     */
    public void updateImpartHeadLine(List<LessonNewsEntity> entities){
        mLessonNewsEntities.clear();
        if(entities != null){
            mLessonNewsEntities.addAll(entities);
        }
        mHeadLineAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter instanceof HeadLineAdapter){
            // position indexes mLessonNewsEntities, the same list the headline adapter shows; the
            // news content id is passed on to the web page.
            LessonNewsEntity newsEntity = mLessonNewsEntities.get(position);
            BaseWebViewActivity.startWebViewActivity(mContext,newsEntity.getNewsTitle(),newsEntity.getUrl(),
                    newsEntity.getLogos(), WebConstant.WEB_NEWS,newsEntity.getNewsContentId());
        }else{
            // Marks the tapped label and unmarks every other one, so one label is marked
            // afterwards.
            for (int i = 0; i < mLessonTitles.size(); i++) {
                LessonClassifyEntity classifyEntity = mLessonTitles.get(i);
                if(i == position){
                    classifyEntity.setMarker(true);
                }else{
                    classifyEntity.setMarker(false);
                }
                mAdapter.notifyDataSetChanged();
            }
            LessonClassifyEntity entity = mLessonTitles.get(position);
            // Type 1 shows the headline row; any other type, e.g. 2, hides it.
            mLl_headline.setVisibility(entity.getLessonType()==1?View.VISIBLE:View.GONE);

            // Runs after the marker and visibility updates; with no listener set the tap only
            // changes the header itself.
            if (mOnLessonLabelClick != null) {
                mOnLessonLabelClick.labelClick(entity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.search_content_layout){
            Bundle bundle  = new Bundle();
            // Opens the search screen by class name with SEACH_TYPE set to "lesson".
            bundle.putString("SEACH_TYPE","lesson");
            ActivityRouter.jump(mContext,"com.dravivan.app.view.BaseSeachActivity",bundle);
        } else if (v.getId() == R.id.search_icon_layout) {
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", mContext.getString(R.string.my_dinyue));
            // Opens the subscribed-lessons screen with TYPE set to LessonModuleFragment.SUBSCIBE.
            bundle.putInt("TYPE", LessonModuleFragment.SUBSCIBE);
            ActivityRouter.jump(mContext, "com.dravivan.app.view.personalcenter.SubscibeLessonActivity", bundle);
        }else if (v.getId() == R.id.tv_impart_more){
            mContext.startActivity(new Intent(mContext,LessonNewsActivity.class));
        }
    }

    public void setOnLessonLabelClick(OnLessonLabelClick onLessonLabelClick) {
        mOnLessonLabelClick = onLessonLabelClick;
    }

    public interface OnLessonLabelClick {
        void labelClick(LessonClassifyEntity entity);
    }

}
