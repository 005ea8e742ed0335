/*
 * Binds UpdatePersonalInfoActivity's title bar, edit field, save button and limit label by id into
 * the activity's fields. Clicks on the save button go through a debounced listener to
 * onUpdateInfo. The save button is also kept here so unbind can remove its listener. Unbind nulls
 * all four fields and throws if called twice.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.xfly.R;

public class UpdatePersonalInfoActivity_ViewBinding implements Unbinder {
  private UpdatePersonalInfoActivity target;

  private View view2131296373;

  public UpdatePersonalInfoActivity_ViewBinding(UpdatePersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePersonalInfoActivity_ViewBinding(final UpdatePersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.ed_myself_editName = Utils.findRequiredViewAsType(source, R.id.ed_myself_editName, "field 'ed_myself_editName'", EditText.class);
    // One lookup serves both the field and the click method, so the description names both in the
    // exception raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_myself_edit_save, "field 'btn_myself_edit_save' and method 'onUpdateInfo'");
    // castView checks that the found view is a Button and throws, naming the field, if it is not.
    target.btn_myself_edit_save = Utils.castView(view, R.id.btn_myself_edit_save, "field 'btn_myself_edit_save'", Button.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateInfo(p0);
      }
    });
    target.tv_myself_editName_maxText = Utils.findRequiredViewAsType(source, R.id.tv_myself_editName_maxText, "field 'tv_myself_editName_maxText'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdatePersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ed_myself_editName = null;
    target.btn_myself_edit_save = null;
    target.tv_myself_editName_maxText = null;

    view2131296373.setOnClickListener(null);
    view2131296373 = null;
  }
}
