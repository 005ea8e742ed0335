/*
 * Binds the manuscript fragment's web view field to R.id.webView when constructed. unbind nulls
 * that field and the target reference, and a repeated call throws IllegalStateException.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;
import com.tencent.smtt.sdk.WebView;

public class LessonManuscriptFragment_ViewBinding implements Unbinder {
  private LessonManuscriptFragment target;

  public LessonManuscriptFragment_ViewBinding(LessonManuscriptFragment target, View source) {
    this.target = target;

    // Throws if the view is absent or of another type.
    target.mTbsWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mTbsWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LessonManuscriptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbsWebView = null;
  }
}
