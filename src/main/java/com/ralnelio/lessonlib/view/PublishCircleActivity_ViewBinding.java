/*
 * Binds PublishCircleActivity's title, content editor, photo grid and label group fields to views
 * looked up under a root view, by default the activity window's decor view, and nulls those fields
 * on unbind. The one-argument constructor needs the layout already in the window, or the required
 * lookups throw.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.lessonlib.R;

public class PublishCircleActivity_ViewBinding implements Unbinder {
  private PublishCircleActivity target;

  public PublishCircleActivity_ViewBinding(PublishCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishCircleActivity_ViewBinding(PublishCircleActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if its ID is missing or the view has another type, naming the
    // field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'mEtContent'", EditText.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.mRgLable = Utils.findRequiredViewAsType(source, R.id.rgLable, "field 'mRgLable'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PublishCircleActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.mEtContent = null;
    target.gridView = null;
    target.mRgLable = null;
  }
}
