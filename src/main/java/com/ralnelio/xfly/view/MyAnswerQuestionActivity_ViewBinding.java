/*
 * Binds the activity's title bar by id and clears it on unbind. The one-argument constructor uses
 * the window's decor view as the search root.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class MyAnswerQuestionActivity_ViewBinding implements Unbinder {
    private MyAnswerQuestionActivity target;

    public MyAnswerQuestionActivity_ViewBinding(MyAnswerQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyAnswerQuestionActivity_ViewBinding(MyAnswerQuestionActivity target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        MyAnswerQuestionActivity target = this.target;
        // A second unbind throws, because target has already been set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
    }
}
