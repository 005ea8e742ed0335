/*
 * Holds one image to show, either a Uri or a Bitmap but never both. The two static factories
 * reject null and are the only way to create one, and the package-private getters let the viewer
 * tell which one is set.
 */
package com.ralnelio.baselib.widget.subsampling;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * SubsamplingScaleImageView 要显示的图: 一个文件/Uri 或一张位图
 */
public final class ImageSource {

    private final Uri uri;
    private final Bitmap bitmap;

    private ImageSource(Uri uri, Bitmap bitmap) {
        this.uri = uri;
        this.bitmap = bitmap;
    }

    /**
     * A path without a scheme is taken as a local file.
     */
    public static ImageSource uri(String uri) {
        if (uri == null) {
            throw new NullPointerException("Uri must not be null");
        }
        if (!uri.contains("://")) {
            uri = "file://" + (uri.startsWith("/") ? uri : "/" + uri);
        }
        return new ImageSource(Uri.parse(uri), null);
    }

    public static ImageSource bitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(null, bitmap);
    }

    Uri getUri() {
        return uri;
    }

    Bitmap getBitmap() {
        return bitmap;
    }
}
