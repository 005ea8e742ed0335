/*
 * Binds OrgLessonListActivity's list, title and refresh layout. It looks up each required view and
 * assigns it to the activity's field, and unbind clears them again. No click handlers are bound
 * here, so title clicks rely on the activity registering itself in loadView.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class OrgLessonListActivity_ViewBinding implements Unbinder {
    private OrgLessonListActivity target;

    /**
     * This form uses the window's decor view, so the layout must already be set.
     */
    public OrgLessonListActivity_ViewBinding(OrgLessonListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrgLessonListActivity_ViewBinding(OrgLessonListActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OrgLessonListActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.titleView = null;
        target.swipeRefresh = null;
    }
}
