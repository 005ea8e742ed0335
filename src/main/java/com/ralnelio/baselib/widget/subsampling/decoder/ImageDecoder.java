package com.ralnelio.baselib.widget.subsampling.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default {@link android.graphics.BitmapFactory}
 * based decoder to be replaced with a custom decoder. Classes implementing this interface should
 * be treated as thread safe due to implementing AsyncTask.
 */
public interface ImageDecoder {

    /**
     * Decodes the full image at uri. Failures may be thrown as any Exception, so callers must
     * catch broadly.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
