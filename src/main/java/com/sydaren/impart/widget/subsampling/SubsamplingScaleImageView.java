package com.sydaren.impart.widget.subsampling;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import java.io.File;

/**
 * A's large-picture view: the one of the app's other version, also taking A's ImageSource
 * (file path or uri, bitmap, drawable resource).
 */
public class SubsamplingScaleImageView extends com.ralnelio.baselib.widget.subsampling.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A bitmap wins over a uri, and a uri over the resource. A source with neither falls through
     * to the resource, even when that is 0. The source must not be null.
     */
    public void setImage(ImageSource source) {
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
        } else if (source.uri != null) {
            setImageURI(source.uri.contains("://") ? Uri.parse(source.uri) : Uri.fromFile(new File(source.uri)));
        } else {
            setImageResource(source.resource);
        }
    }
}
