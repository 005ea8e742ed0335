/*
 * Tracks the RecyclerView's vertical offset by summing each onScrolled dy into mScrollY, and
 * passes the total with mPosition to mScrollTabHolder. When the parent calls adjustScroll, the
 * offset is reset from the header's state and the subclass applies it in setScrollOnLayoutManager.
 * mRecyclerView must be set before setRecyclerViewOnScrollListener is called.
 */
package com.sydaren.impart.view.parallax;

import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydaren.impart.base.ui.BaseFragment;

/**
 * A page of a parallax pager holding a RecyclerView: it reports its scroll offset to the parent
 * (mScrollTabHolder) and scrolls itself to the header's offset when asked.
 */
public abstract class RecyclerViewFragment extends BaseFragment implements ScrollTabHolder {

    protected ScrollTabHolder mScrollTabHolder;
    protected RecyclerView mRecyclerView;
    protected int mPosition;
    private int mScrollY;

    protected abstract void setScrollOnLayoutManager(int scrollY);

    protected void setRecyclerViewOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A running sum, so it matches the real offset only while every scroll passes
                // through this listener or adjustScroll.
                mScrollY += dy;
                if (mScrollTabHolder != null) {
                    mScrollTabHolder.onRecyclerViewScroll(recyclerView, dx, dy, mScrollY, mPosition);
                }
            }
        });
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerHeight) {
        if (mRecyclerView == null) {
            // Before the list exists there is nothing to scroll.
            return;
        }
        // Offset equals how far the header is hidden: header 300 with 180 visible gives 120.
        mScrollY = headerHeight - scrollHeight;
        setScrollOnLayoutManager(mScrollY);
    }

    @Override
    public void onListViewScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    @Override
    public void onScrollViewScroll(ScrollView view, int l, int t, int oldl, int oldt, int pagePosition) {
    }

    @Override
    public void onRecyclerViewScroll(RecyclerView view, int dx, int dy, int totalItemCount, int pagePosition) {
    }
}
