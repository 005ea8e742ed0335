/*
 * Connects PhoneBookActivity's three view fields to views in its layout and clears them again. The
 * one-argument constructor looks them up under the window's decor view. unbind works only once.
 */
package com.ralnelio.imlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.SideBar;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;

public class PhoneBookActivity_ViewBinding implements Unbinder {
    private PhoneBookActivity target;

    public PhoneBookActivity_ViewBinding(PhoneBookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhoneBookActivity_ViewBinding(PhoneBookActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type, so the
        // layout must contain all three.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    }

    @Override
    public void unbind() {
        PhoneBookActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first makes a second unbind throw instead of clearing fields twice.
        this.target = null;

        target.recycleView = null;
        target.sideBar = null;
        target.titleView = null;
    }
}
