/*
 * Connects OrgHeader to its inflated view. It fills the label row and banner fields and routes
 * both button ids to searchOrg through debounced click listeners. unbind undoes all of it and can
 * run only once.
 */
package com.ralnelio.lessonlib.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.lessonlib.R;

public class OrgHeader_ViewBinding implements Unbinder {

  private OrgHeader target;

  private View tvAppointmentView;

  private View tvMessageView;

  public OrgHeader_ViewBinding(final OrgHeader target, View source) {
    this.target = target;

    // The Utils lookups throw if an id is missing from the layout or has the wrong view type, so a
    // layout change fails at bind time.
    target.mLlabel = Utils.findRequiredViewAsType(source, R.id.llLabel, "field 'mLlabel'", LinearLayout.class);
    target.iv_org_banner = Utils.findRequiredViewAsType(source, R.id.iv_org_banner, "field 'iv_org_banner'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_appointment, "method 'searchOrg'");
    // The button views are kept only so that unbind can remove their listeners.
    tvAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOrg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMessage, "method 'searchOrg'");
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOrg(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrgHeader target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlabel = null;
    target.iv_org_banner = null;

    // Removing the listeners drops the views' references to the header.
    tvAppointmentView.setOnClickListener(null);
    tvAppointmentView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
  }
}
