/*
 * Binds the chat screen's views into a BaseChatActivity and wires the send button to its
 * onChatClick handler. The constructor looks up each view by id, casts it to its field type and
 * stores it on the target; unbind reverses this by nulling every field and detaching the click
 * listener. The send button is the only view kept here as well, because its listener must be
 * removed later. unbind may run only once per binding.
 */
package com.ralnelio.imlib.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.imlib.R;
import com.ralnelio.imlib.widget.ChatListView;
import com.sydaren.impart.widget.kpswitch.KPSwitchPanelLinearLayout;

public class BaseChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a second call.
   */
  private BaseChatActivity target;

  /**
   * Kept only so unbind can clear the send button's listener.
   */
  private View view7f0b0060;

  public BaseChatActivity_ViewBinding(BaseChatActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public BaseChatActivity_ViewBinding(final BaseChatActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw when an id is missing or the view has the wrong type;
    // the quoted text names the field in that error.
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TitleView.class);
    target.mChatListView = Utils.findRequiredViewAsType(source, R.id.chat_listview, "field 'mChatListView'", ChatListView.class);
    // Looked up once as a plain View so the same instance can be both cast into mBtnSend and given
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onChatClick'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    view7f0b0060 = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before the current click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick(p0);
      }
    });
    target.mBtnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'mBtnMore'", ImageView.class);
    target.mBtnExpression = Utils.findRequiredViewAsType(source, R.id.btn_expression, "field 'mBtnExpression'", ImageView.class);
    target.mEdtSend = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEdtSend'", EditText.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'mBtnAudio'", ImageView.class);
    target.mPanelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'mPanelRoot'", KPSwitchPanelLinearLayout.class);
    // These four fields are bound as plain View, so no cast is done.
    target.mPanelRecord = Utils.findRequiredView(source, R.id.panel_record, "field 'mPanelRecord'");
    target.mPanelExpression = Utils.findRequiredView(source, R.id.panel_expression, "field 'mPanelExpression'");
    target.mPanelMore = Utils.findRequiredView(source, R.id.panel_more, "field 'mPanelMore'");
    target.mHideView = Utils.findRequiredView(source, R.id.hideView, "field 'mHideView'");
  }

  @Override
  public void unbind() {
    BaseChatActivity target = this.target;
    // A second unbind fails fast here rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_view = null;
    target.mChatListView = null;
    target.mBtnSend = null;
    target.mBtnMore = null;
    target.mBtnExpression = null;
    target.mEdtSend = null;
    target.mBtnAudio = null;
    target.mPanelRoot = null;
    target.mPanelRecord = null;
    target.mPanelExpression = null;
    target.mPanelMore = null;
    target.mHideView = null;

    // The anonymous listener holds the target, so it is removed to drop that reference.
    view7f0b0060.setOnClickListener(null);
    view7f0b0060 = null;
  }
}
