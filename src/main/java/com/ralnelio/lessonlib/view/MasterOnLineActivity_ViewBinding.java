/*
 * Connects MasterOnLineActivity's title bar, grid and refresh layout to their views by id, and
 * clears the fields on unbind. The one-argument constructor uses the activity's decor view as the
 * lookup root.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class MasterOnLineActivity_ViewBinding implements Unbinder {
  private MasterOnLineActivity target;

  public MasterOnLineActivity_ViewBinding(MasterOnLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MasterOnLineActivity_ViewBinding(MasterOnLineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MasterOnLineActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recycleView = null;
    target.swipeRefresh = null;
  }
}
