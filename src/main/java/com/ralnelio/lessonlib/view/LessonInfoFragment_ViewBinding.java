/*
 * Binds the fragment's web view field to R.id.webView when constructed and nulls it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;
import com.tencent.smtt.sdk.WebView;

public class LessonInfoFragment_ViewBinding implements Unbinder {
  private LessonInfoFragment target;

  public LessonInfoFragment_ViewBinding(LessonInfoFragment target, View source) {
    this.target = target;

    // Butterknife throws if the view is missing or is not a WebView.
    target.mTbsWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mTbsWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LessonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbsWebView = null;
  }
}
