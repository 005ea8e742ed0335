/*
 * Titles tabs from a list of lesson classes instead of the adapter's page titles, and falls back
 * to the adapter for positions the list doesn't cover.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

import com.dravivan.sdklib.yueyunsdk.artical.entities.LessonClassifyEntity;

import java.util.List;

/**
 * The tab row of the lesson classes: tabs titled by the classes given to setSelectTitle.
 */
public class SimpleViewpagerIndicatorNew extends SimpleViewpagerIndicator {

    private List<LessonClassifyEntity> mTitles;

    public SimpleViewpagerIndicatorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must come before setViewPager, since titles are read only while the tabs are built.
     */
    public void setSelectTitle(List<LessonClassifyEntity> titles) {
        mTitles = titles;
    }

    @Override
    protected CharSequence getTabTitle(PagerAdapter adapter, int position) {
        // A null list or a position past its end uses the adapter's page title.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position).getLessonCategoryTitle()
                : super.getTabTitle(adapter, position);
    }
}
