/*
 * Looks up the view with id superplayer as a SuperPlayerView and stores it in the activity's
 * mSuperPlayerView, then releases it on unbind, which may be called only once.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

public class TxVideoPlayActivity_ViewBinding implements Unbinder {
  private TxVideoPlayActivity target;

  public TxVideoPlayActivity_ViewBinding(TxVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TxVideoPlayActivity_ViewBinding(TxVideoPlayActivity target, View source) {
    this.target = target;

    target.mSuperPlayerView = Utils.findRequiredViewAsType(source, R.id.superplayer, "field 'mSuperPlayerView'", SuperPlayerView.class);
  }

  @Override
  public void unbind() {
    TxVideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any second unbind hit the exception above.
    this.target = null;

    target.mSuperPlayerView = null;
  }
}
