/*
 * Builds a lesson home header with a banner and a single-choice row of category labels. The banner
 * is made visible only when the constructor gets isCuration true; otherwise its visibility stays
 * as inflated. updateLessonBanner binds banner data, updateLabelTitle fills or hides the labels,
 * and a label tap hands its category id to an optional LabelClickListener.
 */
package com.sydaren.impart.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CategoryEntity;
import com.dravivan.sdklib.yueyunsdk.artical.entities.CurriculumEntity;
import com.stx.xhb.xbanner.XBanner;
import com.sydaren.impart.R;
import com.sydaren.impart.base.constant.WebConstant;
import com.sydaren.impart.base.web.BaseWebViewActivity;
import com.sydaren.impart.util.OkHttpUtils;
import com.sydaren.impart.widget.LabelsView;

import java.util.List;

public class LessonHomeHeadHolder implements LabelsView.OnLabelClickListener {

    private final Context mContext;
    private final View mView;
    private final XBanner mLessonBanner;
    private LabelsView mLabelView;
    private LabelClickListener mLabelClickListener;

    public LessonHomeHeadHolder(Context context, boolean isCuration){
        mContext = context;
        // Inflated with a null parent; the caller attaches it through getView.
        mView = LayoutInflater.from(context).inflate(R.layout.head_hoelder_lesson_home,null);
        mLessonBanner = (XBanner) mView.findViewById(R.id.lessonBanner);
        if(isCuration){
            mLessonBanner.setVisibility(View.VISIBLE);
        }

        mLabelView = (LabelsView) mView.findViewById(R.id.labelView);
        // Single-selection mode, so the label row keeps one chosen category.
        mLabelView.setSelectType(LabelsView.SelectType.SINGLE_IRREVOCABLY); // 单选
        mLabelView.setOnLabelClickListener(this);
    }

    public View getView(){
        return mView;
    }

    /**
     * The image loader and click handler close over list and index it by banner position; tapping
     * opens the lesson URL in the web view as WEB_LESSON.
     */
    public void updateLessonBanner(final List<CurriculumEntity> list){
        mLessonBanner.setBannerData(list);
        mLessonBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                CurriculumEntity entity = list.get(position);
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

    public void setLabelClickListener(LabelClickListener clickListener){
        mLabelClickListener = clickListener;
    }
    @Override
    public void onLabelClick(TextView label, Object data, int position) {
        // Only CategoryEntity labels are forwarded, using getCategoryID; other data and a missing
        // listener make the tap a no-op here.
        if (data instanceof CategoryEntity) {
            int classifyID = ((CategoryEntity)data).getCategoryID();
            if (mLabelClickListener != null) {
                mLabelClickListener.onLabelClickListener(classifyID);
            }
        }

    }

    /**
     * null hides the label row; any list, even empty, shows it and replaces the labels, each
     * showing its category name.
     */
    public void updateLabelTitle(List<CategoryEntity> titles){
        if(titles != null){
            mLabelView.setVisibility(View.VISIBLE);
            mLabelView.setLabels(titles, new LabelsView.LabelTextProvider<CategoryEntity>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, CategoryEntity data) {
                    return data.getCategoryName();
                }
           });
        }else{
            mLabelView.setVisibility(View.GONE);
        }
    }

    public interface LabelClickListener {
        void onLabelClickListener(int categoryId);
    }

}
