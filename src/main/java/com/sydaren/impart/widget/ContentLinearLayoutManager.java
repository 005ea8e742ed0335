package com.sydaren.impart.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that survives a layout pass over data changed under it (the
 * "Inconsistency detected" IndexOutOfBoundsException) instead of crashing the screen.
 */
public class ContentLinearLayoutManager extends LinearLayoutManager {

    public ContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The failed layout pass is logged and dropped; nothing here retries it.
            Log.e("ContentLinearLayout", "onLayoutChildren", e);
        }
    }
}
