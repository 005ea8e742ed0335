/*
 * Binds SchoolsElegantActivity's list and title fields to views found under a root view, by
 * default the window's decor view, and clears them on unbind.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class SchoolsElegantActivity_ViewBinding implements Unbinder {
  private SchoolsElegantActivity target;

  public SchoolsElegantActivity_ViewBinding(SchoolsElegantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolsElegantActivity_ViewBinding(SchoolsElegantActivity target, View source) {
    this.target = target;

    // Throws right away if either ID is missing or has another view type, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecyclerView'", RecyclerView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    SchoolsElegantActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleView = null;
  }
}
