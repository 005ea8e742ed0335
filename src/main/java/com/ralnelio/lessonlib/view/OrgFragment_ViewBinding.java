/*
 * Binds OrgFragment's list and refresh layout from the fragment's root view. It sends clicks on
 * both the search bar and the close icon to onOrgClick, which tells them apart by id. No
 * constructor takes the fragment alone, so the caller must supply the inflated view. unbind clears
 * the fields and detaches both listeners.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;

public class OrgFragment_ViewBinding implements Unbinder {
    private OrgFragment target;

    private View view2131427603;
    private View view2131427545;

    public OrgFragment_ViewBinding(final OrgFragment target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_org_search, "method 'onOrgClick'");
        view2131427603 = view;
        // DebouncingOnClickListener drops further clicks that arrive in quick succession, so a
        // double tap runs onOrgClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrgClick(p0);
            }
        });
        // The local view variable is reused, but each clickable view keeps its own field so unbind
        // can reach it.
        view = Utils.findRequiredView(source, R.id.iv_finsh, "method 'onOrgClick'");
        view2131427545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrgClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        OrgFragment target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.swipeRefresh = null;

        view2131427603.setOnClickListener(null);
        view2131427603 = null;
        view2131427545.setOnClickListener(null);
        view2131427545 = null;
    }
}
