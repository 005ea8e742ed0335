/*
 * Looks up a HeadLineActivity's list, pull-to-refresh container and title bar in a view tree and
 * stores them in the activity's fields. unbind sets those fields back to null and throws if it is
 * called a second time.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

/**
 * @ClassName: HeadLineActivity_ViewBinding
 * @Description: HeadLineActivity 包装类
 */
public class HeadLineActivity_ViewBinding implements Unbinder {
    private HeadLineActivity target;

    @UiThread
    public HeadLineActivity_ViewBinding(HeadLineActivity target) {
        // The root defaults to the window's decor view, so the activity's content view must be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeadLineActivity_ViewBinding(HeadLineActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field if the id is missing or the view is
        // not of the expected type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        HeadLineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeRefresh = null;
        target.titleView = null;
    }
}
