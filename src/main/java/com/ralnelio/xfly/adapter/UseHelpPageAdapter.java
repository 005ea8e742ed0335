/*
 * Supplies the pages of a help pager: each page pairs an image with the background color at the
 * same index and carries its own row of indicator dots with that page's dot marked. Pages are
 * built on demand in instantiateItem and taken off the pager in destroyItem. isViewFromObject can
 * compare by identity because the page view itself is returned as the key.
 */
package com.ralnelio.xfly.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydaren.impart.util.UIUtils;
import com.ralnelio.xfly.R;

public class UseHelpPageAdapter extends PagerAdapter {

    private final Context mContext;

    /**
     * Images and the color array below are matched by index. The page count comes from the images
     * and the dot count comes from the colors, so both arrays need the same length.
     */
    private final int[] mPics = new int[]{
            R.mipmap.impart_use_help_one, R.mipmap.impart_use_help_two,
            R.mipmap.impart_use_help_three, R.mipmap.impart_use_help_four,
            R.mipmap.impart_use_help_five, R.mipmap.impart_use_help_six};

    private final String[] mBackground = new String[]{"#adead5", "#c7c0ea", "#e2aaa3", "#e6cfaa", "#acd6e8", "#98e4eb"};

    private final LayoutInflater mInflater;

    private SparseArray<View> mPageCache = new SparseArray<View>();

    public UseHelpPageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        if (mPics != null) {
            return mPics.length;
        }
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is reused when one exists for this position; otherwise a new page is
        // inflated and filled.
        View view = mPageCache.get(position);
        if (null == view) {
            view = mInflater.inflate(R.layout.layout_use_help_page_item, container, false);
            ImageView ivLogo = (ImageView) view.findViewById(R.id.iv_logo);
            RelativeLayout ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            LinearLayout ll_indicator = (LinearLayout) view.findViewById(R.id.ll_indicator);

            // position indexes both arrays directly, so it is valid only from 0 to getCount()
            // minus 1.
            ll_item.setBackgroundColor(Color.parseColor(mBackground[position]));
            ivLogo.setImageResource(mPics[position]);
            initPoint(ll_indicator, position);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * Builds one dot per background color, each 6dp square with a 6dp right margin. The dot at the
     * page's own position is disabled so the selector drawable draws it in its distinct state.
     */
    private void initPoint(LinearLayout mCircles, int mCurrentPostion) {
        mCircles.removeAllViews();
        int width = UIUtils.dp2px(6);
        int margin = UIUtils.dp2px(10);

        for (int i = 0; i < mBackground.length; i++) {
            View view = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.rightMargin = width;
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.drawable_point_selector);
            if (i == mCurrentPostion) {
                view.setEnabled(false);
            } else {
                view.setEnabled(true);
            }

            mCircles.addView(view);
        }
    }
}
