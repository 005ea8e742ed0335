/*
 * Keeps one header in step with the scrolling pages of a ViewPager. Subclasses fill the fields in
 * initValues and setupAdapter and move the header in scrollHeader. Scroll reports come in through
 * the ScrollTabHolder callbacks, and only those from the page now shown move the header. When
 * another page is selected, the listener from getViewPagerChangeListener tells that page's holder
 * where the header stands, so the page scrolls to match.
 */
package com.sydaren.impart.view.parallax;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydaren.impart.base.ui.BaseFragment;

/**
 * A fragment with a header over a pager of scrolling pages: the header follows the scroll of
 * the page shown (scrollHeader), and a page coming into view is scrolled to match the header.
 */
public abstract class ParallaxViewPagerBaseActivity extends BaseFragment implements ScrollTabHolder {

    protected View mHeader;
    protected ViewPager mViewPager;
    protected ParallaxFragmentPagerAdapter mAdapter;
    protected int mNumFragments;
    protected int mMinHeaderHeight;
    protected int mHeaderHeight;
    protected int mMinHeaderTranslation;

    protected abstract void initValues();

    protected abstract void setupAdapter();

    protected abstract void scrollHeader(int scrollY);

    protected ViewPager.OnPageChangeListener getViewPagerChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ScrollTabHolder holder = mAdapter.getScrollTabHolders().get(position);
                if (holder != null) {
                    // The first value is the header's visible height: a 300 px header translated
                    // by -120 gives 180. A page that was never instantiated has no holder and is
                    // skipped.
                    holder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()), mHeader.getHeight());
                }
            }
        };
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    @Override
    public void onScrollViewScroll(ScrollView view, int l, int t, int oldl, int oldt, int pagePosition) {
    }

    /** totalItemCount carries the page's scroll offset. */
    @Override
    public void onRecyclerViewScroll(RecyclerView view, int dx, int dy, int totalItemCount, int pagePosition) {
        // Reports from pages that are not shown are dropped so they can't move the header;
        // totalItemCount here is the page's summed scroll offset.
        if (mViewPager.getCurrentItem() == pagePosition) {
            scrollHeader(totalItemCount);
        }
    }
}
