/*
 * Looks up a GraphicVideoActivity's web view, list and title bar in a view tree and stores them in
 * the activity's fields. It also sends clicks on three text views to the activity's orgComment
 * handler. The constructor does all lookups and listener setup at once; unbind undoes it by
 * clearing the fields and detaching the listeners, and it works only once.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;
import com.tencent.smtt.sdk.WebView;

/**
 * @ClassName: GraphicVideoActivity_ViewBinding
 * @Description: GraphicVideoActivity 包装类
 */
public class GraphicVideoActivity_ViewBinding implements Unbinder {
    private GraphicVideoActivity target;

    /**
     * Each of the three fields holds a clicked view (comment, reward dialog, write note, in that
     * order) so that unbind can later remove its listener.
     */
    private View view2131427920;
    private View view2131427952;
    private View view2131427956;

    @UiThread
    public GraphicVideoActivity_ViewBinding(GraphicVideoActivity target) {
        // The window's decor view is the lookup root, so the activity's content view must already
        // be set or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GraphicVideoActivity_ViewBinding(final GraphicVideoActivity target, View source) {
        this.target = target;

        View view;
        target.mTbsWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mTbsWebView'", WebView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        view = Utils.findRequiredView(source, R.id.tvComment, "method 'orgComment'");
        view2131427920 = view;
        // All three views call the same orgComment method with the clicked view, so the handler
        // must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.orgComment(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRewardDialog, "method 'orgComment'");
        view2131427952 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.orgComment(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvWriteNote, "method 'orgComment'");
        view2131427956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.orgComment(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GraphicVideoActivity target = this.target;
        // A second unbind call fails here, before any of the already-nulled view fields are used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbsWebView = null;
        target.recyclerView = null;
        target.titleView = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // activity can no longer call into it.
        view2131427920.setOnClickListener(null);
        view2131427920 = null;
        view2131427952.setOnClickListener(null);
        view2131427952 = null;
        view2131427956.setOnClickListener(null);
        view2131427956 = null;
    }
}
