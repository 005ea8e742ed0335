/*
 * Connects LiveBroadcastActivity to its layout. The constructor looks up the four annotated views
 * by id into the activity's fields and attaches debouncing click listeners to the close icon and
 * the message field, which call finsh and sendMessage. unbind reverses this by nulling the fields
 * and detaching both listeners; a second unbind throws IllegalStateException.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;
import com.ralnelio.medialib.live.UserTrackView;

public class LiveBroadcastActivity_ViewBinding implements Unbinder {
    private LiveBroadcastActivity target;

    private View view831;
    private View view782;

    public LiveBroadcastActivity_ViewBinding(LiveBroadcastActivity target) {
        // With no explicit source view, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LiveBroadcastActivity_ViewBinding(final LiveBroadcastActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when a view is missing or of the wrong type; the quoted
        // string names the field in that error.
        target.mTrackWindowFullScreen = Utils.findRequiredViewAsType(source, R.id.track_window_full_screen, "field 'mTrackWindowFullScreen'", UserTrackView.class);
        target.track_window_a = Utils.findRequiredViewAsType(source, R.id.track_window_a, "field 'track_window_a'", UserTrackView.class);
        target.track_window_b = Utils.findRequiredViewAsType(source, R.id.track_window_b, "field 'track_window_b'", UserTrackView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_finsh, "method 'finsh'");
        view831 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finsh(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_edittiext, "method 'sendMessage'");
        view782 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMessage(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LiveBroadcastActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of repeating the
        // teardown.
        this.target = null;

        target.mTrackWindowFullScreen = null;
        target.track_window_a = null;
        target.track_window_b = null;
        target.recycleView = null;

        view831.setOnClickListener(null);
        view831 = null;
        view782.setOnClickListener(null);
        view782 = null;
    }
}
