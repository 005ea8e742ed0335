package com.ralnelio.baselib.widget.subsampling.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default {@link android.graphics.BitmapRegionDecoder}
 * based on skia decoder to be replaced with a custom decoder. Implementing classes should be compatible
 * with background thread decoding and ensure that only one decoder is used in a single instance
 * of this interface. For example, you could create methods with {@code synchronized} on them
 * for use from the {@code init}, {@code decodeRegion} and {@code recycle} methods.
 */
public interface ImageRegionDecoder {

    /**
     * Called before {@link #decodeRegion(Rect, int)} to initialise the decoder. Decoding tiles should
     * not start before this method returns.
     *
     * @param uri URI of the image.
     * @return Dimensions of the full size image.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size. This method is called off
     * the UI thread so should be thread safe. The region may be null if this is the first call to
     * this tile or the image is not tiled, indicating the whole image will be returned with no resize.
     *
     * @param sRect      Target area to decode. In tile mode, edges are within base dimensions, in non tiled mode
     *                   this may be null. An efficient implementation should make use of this region rather than
     *                   returning the whole image.
     * @param sampleSize Configured sample size, for example 4 means 1/4 scaling.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Called after decoding is complete. This method will not be called until all threads have finished
     * with the decoder, so is guaranteed to run only once all other methods have returned.
     * Before disposing of resources, check that you have not already disposed them - the view may
     * have been recycled and the decoder re-used, in which case this method should do nothing.
     */
    void recycle();

    /**
     * {@code init} begins before becoming ready to decode tiles, so this method indicates
     * when it has completed.
     *
     * @return indication of whether decoding is ready.
     */
    boolean isReady();
}
