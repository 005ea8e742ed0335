/*
 * Callback contract through which pages report scrolling of a list, scroll view or RecyclerView,
 * each tagged with its pagePosition, and receive adjustScroll with a scroll height and a header
 * height.
 */
package com.sydaren.impart.view.parallax;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public interface ScrollTabHolder {

		public void adjustScroll(int scrollHeight, int headerHeight) ;

		public void onListViewScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount, int pagePosition) ;

		public void onScrollViewScroll(ScrollView view, int l, int t, int oldl,
									   int oldt, int pagePosition);

		public void onRecyclerViewScroll(RecyclerView view , int dx , int dy, int totalItemCount , int pagePosition) ;
	}
