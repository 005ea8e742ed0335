package com.sydaren.impart.view.parallax;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter of a parallax screen: a fixed number of pages, and the ScrollTabHolder of each
 * page by position, so the header can line up the page that comes into view.
 */
public abstract class ParallaxFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds only pages that implement ScrollTabHolder. A position appears once its page has been
     * instantiated, and entries are never removed.
     */
    private final SparseArrayCompat<ScrollTabHolder> mScrollTabHolders = new SparseArrayCompat<>();
    private final int mNumFragments;

    public ParallaxFragmentPagerAdapter(FragmentManager fm, int numFragments) {
        super(fm);
        // The page count is fixed for the adapter's life.
        mNumFragments = numFragments;
    }

    @Override
    public int getCount() {
        return mNumFragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This can return an already existing fragment; putting it again keeps the entry for that
        // position current.
        Object item = super.instantiateItem(container, position);
        if (item instanceof ScrollTabHolder) {
            mScrollTabHolders.put(position, (ScrollTabHolder) item);
        }
        return item;
    }

    public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
        return mScrollTabHolders;
    }
}
