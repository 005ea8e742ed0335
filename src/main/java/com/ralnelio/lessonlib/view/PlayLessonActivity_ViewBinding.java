/*
 * Binds PlayLessonActivity's annotated fields to the views of its layout and routes clicks to its
 * two handler methods. The constructor looks up each view by id, failing if a required view is
 * missing, and gives each clickable view a DebouncingOnClickListener that forwards to
 * onClickListener or orgComment. The clickable views are kept in fields so that unbind can reverse
 * the work: it nulls the activity's view fields and detaches every listener, and a second call
 * throws IllegalStateException.
 */
package com.ralnelio.lessonlib.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.LbViewPageLayout;
import com.ralnelio.lessonlib.R;

public class PlayLessonActivity_ViewBinding implements Unbinder {
  private PlayLessonActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener later.
   */
  private View view7f0b026a;

  private View view7f0b0256;

  private View view7f0b0262;

  private View view7f0b00cf;

  private View view7f0b0295;

  private View view7f0b01a9;

  private View view7f0b0250;

  private View view7f0b0270;

  private View view7f0b0274;

  /**
   * Uses the window's decor view as the root for every id lookup.
   */
  public PlayLessonActivity_ViewBinding(PlayLessonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayLessonActivity_ViewBinding(final PlayLessonActivity target, View source) {
    this.target = target;

    View view;
    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tvLessonName, "field 'tvLessonName'", TextView.class);
    target.lbView = Utils.findRequiredViewAsType(source, R.id.lbView, "field 'lbView'", LbViewPageLayout.class);
    target.mTvPro = Utils.findRequiredViewAsType(source, R.id.tvPro, "field 'mTvPro'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbar'", SeekBar.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'mTvDuration'", TextView.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    // tvPlay is both stored in a field and wired for clicks; castView checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.tvPlay, "field 'mTvPlay' and method 'onClickListener'");
    target.mTvPlay = Utils.castView(view, R.id.tvPlay, "field 'mTvPlay'", ImageView.class);
    view7f0b026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.tvMulriple = Utils.findRequiredViewAsType(source, R.id.tvMulriple, "field 'tvMulriple'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_manuscript, "field 'tv_manuscript' and method 'onClickListener'");
    target.tv_manuscript = Utils.castView(view, R.id.tv_manuscript, "field 'tv_manuscript'", TextView.class);
    view7f0b0295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'recyclerView'", RecyclerView.class);
    // Views wired only for clicks, with no activity field, are still kept here so that unbind can
    // detach them.
    view = Utils.findRequiredView(source, R.id.tvLast, "method 'onClickListener'");
    view7f0b0256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "method 'onClickListener'");
    view7f0b0262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFinsh, "method 'onClickListener'");
    view7f0b00cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mulriple, "method 'onClickListener'");
    view7f0b01a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    // The comment, reward and write-note views all forward to orgComment, which tells them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.tvComment, "method 'orgComment'");
    view7f0b0250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRewardDialog, "method 'orgComment'");
    view7f0b0270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgComment(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWriteNote, "method 'orgComment'");
    view7f0b0274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orgComment(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayLessonActivity target = this.target;
    // The cleared target marks a finished unbind, so a repeated call fails here instead of
    // dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that runs late sees null views; onPlayerPause and
    // onPublish check for this.
    target.tvLessonName = null;
    target.lbView = null;
    target.mTvPro = null;
    target.mSeekbar = null;
    target.mTvDuration = null;
    target.mIvLogo = null;
    target.mTvPlay = null;
    target.tvMulriple = null;
    target.tv_manuscript = null;
    target.recyclerView = null;

    // Removing the listeners drops their references to the activity held by these views.
    view7f0b026a.setOnClickListener(null);
    view7f0b026a = null;
    view7f0b0295.setOnClickListener(null);
    view7f0b0295 = null;
    view7f0b0256.setOnClickListener(null);
    view7f0b0256 = null;
    view7f0b0262.setOnClickListener(null);
    view7f0b0262 = null;
    view7f0b00cf.setOnClickListener(null);
    view7f0b00cf = null;
    view7f0b01a9.setOnClickListener(null);
    view7f0b01a9 = null;
    view7f0b0250.setOnClickListener(null);
    view7f0b0250 = null;
    view7f0b0270.setOnClickListener(null);
    view7f0b0270 = null;
    view7f0b0274.setOnClickListener(null);
    view7f0b0274 = null;
  }
}
