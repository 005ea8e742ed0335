/*
 * Binds the fragment's swipe-refresh layout and recycler view out of an inflated view by id,
 * casting each to its type, and unbind sets both fields back to null. A binding is released once:
 * unbind clears its own target first, so a second call throws IllegalStateException.
 */
package com.ralnelio.xfly.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.xfly.R;

public class BaseHotEventFragment_ViewBinding implements Unbinder {
  private BaseHotEventFragment target;

  public BaseHotEventFragment_ViewBinding(BaseHotEventFragment target, View source) {
    this.target = target;

    target.mSwimpeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swimpeRefreshLayout, "field 'mSwimpeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseHotEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwimpeRefreshLayout = null;
    target.mRecyclerview = null;
  }
}
