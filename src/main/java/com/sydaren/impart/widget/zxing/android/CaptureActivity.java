/*
 * An activity with no layout that asks the system for an image through ACTION_GET_CONTENT. It
 * decodes a QR code from the chosen picture with ZXing and finishes with the decoded text in the
 * codedContent extra. A cancelled pick, an empty result or a failed decode all end it with
 * RESULT_CANCELED.
 */
package com.sydaren.impart.widget.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sydaren.impart.R;
import com.sydaren.impart.util.ToastUtil;

import java.io.InputStream;

/**
 * Reads a QR code from a picture the user chooses in the gallery and returns its text as the
 * "codedContent" extra.
 */
public class CaptureActivity extends Activity {

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker starts only on a fresh start, so an activity recreated while it waits for the
        // result does not open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A backed-out pick or a result without a uri finishes at once as cancelled.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String text = null;
        // try-with-resources closes the stream whether decoding succeeds or throws.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // RGBLuminanceSource takes one packed ARGB int per pixel in row order, so the buffer
            // holds width times height entries; for example, 400 by 300 gives 120000.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))));
            text = result.getText();
        } catch (Exception e) {
            // Any failure lands here and leaves text null: a stream that does not decode to a
            // bitmap, a picture without a QR code, or an unreadable uri.
            ToastUtil.showMessage(getString(R.string.impart_qrcode_not_found));
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        }
        finish();
    }
}
