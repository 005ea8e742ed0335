/*
 * Binds the sign-in activity's recycler view by id and type from a view, by default the window's
 * decor view, and unbind nulls it once, throwing IllegalStateException on a second call.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.xfly.R;

public class ClockSignActivtiy_ViewBinding implements Unbinder {
  private ClockSignActivtiy target;

  public ClockSignActivtiy_ViewBinding(ClockSignActivtiy target) {
    // Searching the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public ClockSignActivtiy_ViewBinding(ClockSignActivtiy target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClockSignActivtiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}
