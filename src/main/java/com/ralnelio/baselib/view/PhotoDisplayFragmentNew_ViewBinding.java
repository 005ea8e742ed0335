/*
 * Wires the views of a PhotoDisplayFragmentNew layout into the fragment's fields, then clears them
 * again. The constructor looks up each view by id under the given root view and casts it to the
 * field's type. unbind() may be called only once; after it the fragment's view fields are null.
 */
package com.ralnelio.baselib.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelio.baselib.R;
import com.ralnelio.baselib.widget.subsampling.SubsamplingScaleImageView;

import pl.droidsonroids.gif.GifImageView;

public class PhotoDisplayFragmentNew_ViewBinding implements Unbinder {
    private PhotoDisplayFragmentNew target;

    public PhotoDisplayFragmentNew_ViewBinding(PhotoDisplayFragmentNew target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has another
        // type. The quoted field name is used only in that error message.
        target.forwardView = Utils.findRequiredViewAsType(source, R.id.icon_forword, "field 'forwardView'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'progressBar'", ProgressBar.class);
        target.gifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gifView'", GifImageView.class);
        target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.zoom_view, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
        target.mIvView = Utils.findRequiredViewAsType(source, R.id.iv_view, "field 'mIvView'", ImageView.class);
    }

    @Override
    public void unbind() {
        PhotoDisplayFragmentNew target = this.target;
        // A second unbind() call lands here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.forwardView = null;
        target.progressBar = null;
        target.gifView = null;
        target.subsamplingScaleImageView = null;
        target.mIvView = null;
    }
}
