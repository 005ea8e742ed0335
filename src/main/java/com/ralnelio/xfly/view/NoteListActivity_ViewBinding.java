/*
 * Binds the title bar, refresh layout and recycler view by id and sends clicks on ivPub to
 * publishNote. On unbind the three fields are set to null and the click listener is removed. The
 * one-argument constructor uses the window's decor view as the search root.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class NoteListActivity_ViewBinding implements Unbinder {
    private NoteListActivity target;

    /**
     * Holds the ivPub view so unbind can remove the listener set on it.
     */
    private View view2131296549;

    public NoteListActivity_ViewBinding(NoteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoteListActivity_ViewBinding(final NoteListActivity target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // findRequiredView throws if the layout has no ivPub view.
        view = Utils.findRequiredView(source, R.id.ivPub, "method 'publishNote'");
        view2131296549 = view;
        // DebouncingOnClickListener drops clicks that come right after one it has just handled, so
        // a fast double tap opens the publish screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishNote(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NoteListActivity target = this.target;
        // A second unbind throws, because target has already been set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.swipeRefresh = null;
        target.recyclerview = null;

        // Removing the listener means a later click on the view no longer calls publishNote.
        view2131296549.setOnClickListener(null);
        view2131296549 = null;
    }
}
