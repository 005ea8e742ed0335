/*
 * Binds the title bar and web view of TbsWebViewActivity to its fields and later clears them.
 */
package com.ralnelio.baselib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.widget.TitleView;
import com.tencent.smtt.sdk.WebView;

public class TbsWebViewActivity_ViewBinding implements Unbinder {
    private TbsWebViewActivity target;

    public TbsWebViewActivity_ViewBinding(TbsWebViewActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public TbsWebViewActivity_ViewBinding(TbsWebViewActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.mTbsWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mTbsWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        TbsWebViewActivity target = this.target;
        // Stops a second unbind() call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.mTbsWebView = null;
    }
}
