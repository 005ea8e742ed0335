/*
 * Wires BaseSearchActivity's views. The constructor finds recyclerView and editView in the source
 * view and fails if either is missing. Clicks on llFinsh go through a debouncing listener to
 * finsh. unbind undoes this once and a second call throws.
 */
package com.ralnelio.baselib.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.R;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  private View finshView;

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target) {
    // With no explicit source, the window's decor view is searched, so the activity's content must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSearchActivity_ViewBinding(BaseSearchActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editView = Utils.findRequiredViewAsType(source, R.id.editView, "field 'editView'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.llFinsh, "method 'finsh'");
    finshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finsh(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind hit the exception above.
    this.target = null;

    target.recyclerView = null;
    target.editView = null;

    finshView.setOnClickListener(null);
    finshView = null;
  }
}
