/*
 * Binds the three view fields of CollectionActivity by looking up their ids in a view tree, and
 * clears them again in unbind. The one-argument constructor searches the activity window's decor
 * view, and the bindings can be cleared only once.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.LabelsView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type, so the
    // layout must contain all three views.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mLabelsView = Utils.findRequiredViewAsType(source, R.id.labelsView, "field 'mLabelsView'", LabelsView.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second call to unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mLabelsView = null;
    target.viewPage = null;
  }
}
