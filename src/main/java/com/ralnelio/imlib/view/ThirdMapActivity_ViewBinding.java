/*
 * Binds ThirdMapActivity's title_view by looking up its id in a source view, the window's decor
 * view by default, and fails if the view is missing. unbind clears the field and the target, so a
 * second call throws.
 */
package com.ralnelio.imlib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;

public class ThirdMapActivity_ViewBinding implements Unbinder {

    private ThirdMapActivity target;

    public ThirdMapActivity_ViewBinding(ThirdMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ThirdMapActivity_ViewBinding(ThirdMapActivity target, View source) {
        this.target = target;

        target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    }

    @Override
    public void unbind() {
        ThirdMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_view = null;
    }
}
