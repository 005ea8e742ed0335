/*
 * Renders text as a black-and-white QR code bitmap of the requested size, optionally with a logo
 * drawn in its centre. The logo is scaled and its top-left corner computed first. ZXing then
 * encodes the text into a bit matrix. Each output pixel comes either from the logo or from that
 * matrix, and the pixels are copied into an ARGB_8888 bitmap.
 */
package com.sydaren.impart.widget.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class CodeCreator {
    /**
     * 生成带LOGO 的二维码图片
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        // Null or empty content returns null, as does a WriterException from the encoder further
        // down.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        int bitLogoWidth, bitLogoHeight, logoX, logoY;
        Bitmap bitmapLogo = null;
        if (logo != null) {
            Matrix mx = new Matrix();
            // logo图片的缩放基准取画布的1/5，可以自行修改
            float scaleRate = Math.min(1F * width / 5 / logo.getWidth(), 1F * height / 5 / logo.getHeight());
            mx.postScale(scaleRate, scaleRate);
            bitmapLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), mx, true);
        }

        // Without a logo the size stays zero, so the logo test in the pixel loop never matches and
        // the null bitmapLogo is never read.
        bitLogoWidth = 0;
        bitLogoHeight = 0;
        logoX = width / 2;
        logoY = height / 2;
        if (bitmapLogo != null) {
            bitLogoWidth = bitmapLogo.getWidth();
            bitLogoHeight = bitmapLogo.getHeight();
            // Centres the scaled logo; for the 100x50 example on 500x500 this gives logoX = 200
            // and logoY = 225.
            logoX = (width - bitLogoWidth) / 2;
            logoY = (height - bitLogoHeight) / 2;
        }

        Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 指定字符编码为“utf-8”
        // Highest error correction keeps the code readable even though the logo hides its middle.
        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 指定二维码的纠错等级为最高级

        hashtable.put(EncodeHintType.MARGIN, 0); // 不留白边

        // 开始利用二维码数据创建Bitmap图片，分别设为黑（0xFF000000）白（0xFFFFFFFF）两色
        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hashtable);
            // Pixels are stored row by row at index y*width+x, matching the stride of width passed
            // to setPixels below.
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (x >= logoX && x < logoX + bitLogoWidth && y >= logoY && y < logoY + bitLogoHeight) {
                        int pixel = bitmapLogo.getPixel(x - logoX, y - logoY);
                        // Only an exact 0, fully transparent black, lets the code show through;
                        // partly transparent logo pixels are copied unchanged.
                        if (pixel == 0) {
                            // LOGO透明处显示二维码本身的颜色，其余保持LOGO原色
                            if (bitMatrix.get(x, y)) {
                                pixel = 0xff000000;
                            } else {
                                pixel = 0xffffffff;
                            }
                        }
                        pixels[y * width + x] = pixel;
                    } else {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (WriterException e) {
            System.out.print(e);
        }
        return null;
    }
}
