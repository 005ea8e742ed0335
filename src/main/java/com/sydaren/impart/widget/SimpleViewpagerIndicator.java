/*
 * Builds one equal-width TextView tab per adapter page when setViewPager is called, then keeps the
 * tabs' selected state in step with the pager through its own page listener. Titles come from
 * getTabTitle, which subclasses can override. Page events are passed on to an optional outside
 * listener. setOnPageChangeListener works before or after setViewPager, since the field is read at
 * each event.
 */
package com.sydaren.impart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydaren.impart.R;

/**
 * A row of tabs, one per page title of the pager's adapter; the tab of the current page is
 * selected, and a tap on a tab shows its page.
 */
public class SimpleViewpagerIndicator extends LinearLayout {

    protected ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter no tabs are made; the count is read once here, so tabs don't follow
        // later changes to the adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        CharSequence[] titles = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            titles[i] = getTabTitle(adapter, i);
        }
        setTabs(titles);
        // Each call adds one more listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Marks the page already shown, since onPageSelected fires only on later changes.
        selectTab(viewPager.getCurrentItem());
    }

    protected CharSequence getTabTitle(PagerAdapter adapter, int position) {
        return adapter.getPageTitle(position);
    }

    private void setTabs(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            final int position = i;
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.labels_view_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one tab is selected when position is in range, none otherwise.
            getChildAt(i).setSelected(i == position);
        }
    }
}
