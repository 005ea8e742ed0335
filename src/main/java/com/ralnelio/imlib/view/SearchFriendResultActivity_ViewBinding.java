/*
 * Connects SearchFriendResultActivity's list and edit field to its layout and routes clicks on
 * llFinsh to onFinsh. A debouncing listener forwards those clicks. unbind clears the fields,
 * detaches that listener, and can run only once.
 */
package com.ralnelio.imlib.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.imlib.R;

public class SearchFriendResultActivity_ViewBinding implements Unbinder {
    private SearchFriendResultActivity target;

    /**
     * Keeps the llFinsh view so unbind can remove the click listener it was given.
     */
    private View view7f0b0113;

    public SearchFriendResultActivity_ViewBinding(SearchFriendResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchFriendResultActivity_ViewBinding(final SearchFriendResultActivity target, View source) {
        this.target = target;

        View view;
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.mEditView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'mEditView'", EditText.class);
        // Fails at once if the layout has no llFinsh; the text names the method in that error.
        view = Utils.findRequiredView(source, R.id.llFinsh, "method 'onFinsh'");
        view7f0b0113 = view;
        // The debouncing listener ignores a click that follows another too quickly, then forwards
        // the click to onFinsh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFinsh(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchFriendResultActivity target = this.target;
        // A second unbind throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleView = null;
        target.mEditView = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        view7f0b0113.setOnClickListener(null);
        view7f0b0113 = null;
    }
}
