/*
 * Binds OrgDetailActivity's title view and list to views in the inflated layout, and routes clicks
 * on llComment to orgComment. The constructor looks up each required view and assigns the
 * activity's fields. unbind reverses all of it.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class OrgDetailActivity_ViewBinding implements Unbinder {
    private OrgDetailActivity target;

    private View view2131427593;

    /**
     * Uses the window's decor view as the root, so binding must run after the activity's content
     * view is set.
     */
    public OrgDetailActivity_ViewBinding(OrgDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrgDetailActivity_ViewBinding(final OrgDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.llComment, "method 'orgComment'");
        view2131427593 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.orgComment(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrgDetailActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.mRecyclerView = null;

        // The stored reference to the clickable view lets its listener be removed, so the listener
        // no longer holds the activity.
        view2131427593.setOnClickListener(null);
        view2131427593 = null;
    }
}
