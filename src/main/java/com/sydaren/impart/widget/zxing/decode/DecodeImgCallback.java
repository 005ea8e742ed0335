/*
 * Receives the outcome of decoding a code from an image: a ZXing Result on success, no data on
 * failure.
 */
package com.sydaren.impart.widget.zxing.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
