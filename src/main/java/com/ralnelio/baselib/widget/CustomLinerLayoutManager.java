/*
 * Vertical LinearLayoutManager whose list cannot scroll vertically.
 */
package com.ralnelio.baselib.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 不自己滚动的纵向 LinearLayoutManager, 用于嵌在列表头部中的 RecyclerView
 */
public class CustomLinerLayoutManager extends LinearLayoutManager {

    public CustomLinerLayoutManager(Context context) {
        super(context);
    }

    /**
     * With false, the RecyclerView does not scroll vertically itself, so a vertical drag is left
     * to its parents.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
