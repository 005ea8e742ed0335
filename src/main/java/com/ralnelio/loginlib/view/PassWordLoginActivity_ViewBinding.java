/*
 * Binds a PassWordLoginActivity to its layout. The constructor finds seven required views and
 * assigns each to a field on the activity. Clicks on the get-code button go to getCode and clicks
 * on the login button go to login. Those two buttons are also kept here so unbind can remove their
 * listeners. Unbind clears every activity field this constructor set, and a second call throws.
 */
package com.ralnelio.loginlib.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.loginlib.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PassWordLoginActivity_ViewBinding implements Unbinder {
  private PassWordLoginActivity target;

  private View view7f0b0142;//qmui_get_code

  private View view7f0b0143;//qmui_login

  public PassWordLoginActivity_ViewBinding(PassWordLoginActivity target) {
    // Searches under the window's decor view, which finds these ids only once the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public PassWordLoginActivity_ViewBinding(final PassWordLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given type, and
    // names the field in the message.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // qmui_get_code needs both a field and a listener, so it is found untyped, cast for the field,
    // and then kept in view7f0b0142 for unbind.
    view = Utils.findRequiredView(source, R.id.qmui_get_code, "field 'qmui_get_code' and method 'getCode'");
    target.qmui_get_code = Utils.castView(view, R.id.qmui_get_code, "field 'qmui_get_code'", QMUIRoundButton.class);
    view7f0b0142 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start getCode
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qmui_login, "field 'qmui_login' and method 'login'");
    target.qmui_login = Utils.castView(view, R.id.qmui_login, "field 'qmui_login'", QMUIRoundButton.class);
    view7f0b0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  public void unbind() {
    PassWordLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the views that were bound above.
    target.et_phone = null;
    target.et_pwd = null;
    target.qmui_get_code = null;
    target.qmui_login = null;
    target.tv_tip = null;
    target.tv_desc = null;
    target.titleView = null;

    // Only the two buttons had listeners set here, so only they need them removed.
    view7f0b0142.setOnClickListener(null);
    view7f0b0142 = null;
    view7f0b0143.setOnClickListener(null);
    view7f0b0143 = null;
  }
}
