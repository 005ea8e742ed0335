/*
 * Wires a PublishNoteActivity to its layout. The constructor looks up the rich text editor, the
 * title field and the title bar by id and stores them in the activity's fields. It then attaches
 * debounced click listeners that forward taps on the two photo icons to takePhoto and selectPhoto.
 * The two clicked views are kept here so unbind can detach their listeners. Unbind may run only
 * once, and afterwards the activity's view fields are null.
 */
package com.ralnelio.xfly.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelio.baselib.widget.TitleView;
import com.ralnelio.baselib.xrichtext.RichTextEditor;
import com.ralnelio.xfly.R;

public class PublishNoteActivity_ViewBinding implements Unbinder {
  private PublishNoteActivity target;

  private View view2131296638;

  private View view2131296669;

  public PublishNoteActivity_ViewBinding(PublishNoteActivity target) {
    // Using the window's decor view as the root means each id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PublishNoteActivity_ViewBinding(final PublishNoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a broken layout fails as soon as the screen binds.
    target.mRichTextEditor = Utils.findRequiredViewAsType(source, R.id.et_new_content, "field 'mRichTextEditor'", RichTextEditor.class);
    target.mNoteTitle = Utils.findRequiredViewAsType(source, R.id.et_new_title, "field 'mNoteTitle'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.ivTakePhoto, "method 'takePhoto'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelPhoto, "method 'selectPhoto'");
    view2131296669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRichTextEditor = null;
    target.mNoteTitle = null;
    target.titleView = null;

    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
