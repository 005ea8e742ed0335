package com.sydaren.impart.widget.subsampling;

import android.graphics.Bitmap;

/**
 * Where a SubsamplingScaleImageView takes its picture from: a file path or uri, a bitmap or a
 * drawable resource.
 */
public final class ImageSource {

    final String uri;
    final Bitmap bitmap;
    final int resource;

    /**
     * Each factory sets exactly one field and leaves the others null or 0; setImage tells the
     * kinds apart by that.
     */
    private ImageSource(String uri, Bitmap bitmap, int resource) {
        this.uri = uri;
        this.bitmap = bitmap;
        this.resource = resource;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(uri, null, 0);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(null, bitmap, 0);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, null, resId);
    }
}
