package com.sydaren.impart.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of divHeight pixels under each item; with hasHead the first item (a header) gets
 * none.
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {

    private final int divHeight;
    private final boolean hasHead;

    public DivItemDecoration(int divHeight, boolean hasHead) {
        this.divHeight = divHeight;
        this.hasHead = hasHead;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view no longer in the adapter, so such a view
        // still gets the gap.
        if (hasHead && parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        // Only the bottom edge is set; the other edges stay as passed in.
        outRect.bottom = divHeight;
    }
}
