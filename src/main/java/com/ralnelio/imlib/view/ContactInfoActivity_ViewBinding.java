/*
 * Binds ContactInfoActivity's seven annotated views by id from the given root and nulls them all
 * again in unbind. No listeners are attached here, so unbind only clears fields.
 */
package com.ralnelio.imlib.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.HeadView;
import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ContactInfoActivity_ViewBinding implements Unbinder {
  private ContactInfoActivity target;

  public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
    // Looks the ids up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ContactInfoActivity_ViewBinding(ContactInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type.
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", QMUIRoundButton.class);
    target.mUpdateRemark = Utils.findRequiredViewAsType(source, R.id.btn_update_remark, "field 'mUpdateRemark'", QMUIRoundButton.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'mHeadView'", HeadView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mTvUserName'", TextView.class);
    target.mTvNiceName = Utils.findRequiredViewAsType(source, R.id.tv_niceName, "field 'mTvNiceName'", TextView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    ContactInfoActivity target = this.target;
    // Throws on a second unbind, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSend = null;
    target.mUpdateRemark = null;
    target.mHeadView = null;
    target.mTvUserName = null;
    target.mTvNiceName = null;
    target.mTvSignature = null;
    target.titleView = null;
  }
}
