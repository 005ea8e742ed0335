/*
 * Decodes image files at reduced size by picking a power-of-two sample factor from the header
 * dimensions, can rotate them upright from EXIF, and writes JPEGs into the per-user directory.
 * Each decode helper first reads only the bounds through getBitmapWidthHeight. sampleSize then
 * turns the longest side and a target into inSampleSize before the full decode. Writing goes
 * through YFileHelper, which resolves names against the user directory and recreates the target
 * file.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片的解码、缩放、旋转与压缩存储
 */
public class BitmapUtils {

    /**
     * Target longest side for thumbnail sampling; the decoded thumb can reach just under twice
     * this, because sampling only moves in powers of two.
     */
    private static final int THUMB_SIZE = 200;
    /**
     * Target longest side for compressSampleAndSize; for the same power-of-two reason, the result
     * stays below twice this value.
     */
    private static final int MAX_SIZE = 1280;

    /** [宽, 高]，读不到时为 0 */
    public static int[] getBitmapWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without allocating pixels; they are
        // clamped so that an unreadable file gives 0.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    private static int sampleSize(String path, int maxSide) {
        int[] wh = getBitmapWidthHeight(path);
        int sample = 1;
        // Doubles the factor while halving once more would still leave the longest side at or
        // above maxSide. For 4000 px and maxSide 1280: 4000/2=2000 passes, giving 2; 4000/4=1000
        // fails, so the result is 2. An unreadable file (0) or maxSide <= 0 yields 1.
        while (maxSide > 0 && Math.max(wh[0], wh[1]) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    /** 按宽度缩小解码 */
    public static Bitmap lessenUriImage(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(path, width);
        return BitmapFactory.decodeFile(path, options);
    }

    /** 按宽度缩小解码，rotate 时按 EXIF 角度转正 */
    public static Bitmap obtainBitmapFromFile(String path, int width, boolean rotate) {
        Bitmap bitmap = lessenUriImage(path, width);
        if (rotate && bitmap != null) {
            // Rotation builds a new bitmap from the sampled one, so width applied to the unrotated
            // image.
            bitmap = rotaingImageView(YFileUtils.readPictureDegree(path), bitmap);
        }
        return bitmap;
    }

    /** 按采样缩到最长边不超过 1280；isSample 为 false 时原尺寸解码 */
    public static Bitmap compressSampleAndSize(String path, boolean isSample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = isSample ? sampleSize(path, MAX_SIZE) : 1;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new rotated bitmap with filtering; the source bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 按质量压缩（不超过约 200KB）后存为用户目录下的 fileName */
    public static boolean compressImageByQuality(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        int quality = 90;
        java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps quality 90, 80, ... down to 20, re-encoding each time, and stops at the first
        // result within 200 KB; the quality-20 bytes are kept even if still larger.
        while (baos.size() > 200 * 1024 && quality > 20) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return YFileHelper.createWriteFileContent(fileName, baos.toByteArray());
    }

    /** 原质量存为用户目录下的 fileName */
    public static boolean createPicFromBitmap(Bitmap bitmap, String fileName) {
        // newFileByName deletes any existing file first, so this overwrites.
        return write(bitmap, YFileHelper.newFileByName(fileName), 100);
    }

    /** 为图片生成缩略图，存为同一文件 id 的缩略图名 */
    public static String generateThumbByPath(String path) {
        // path here is a full filesystem path, not a name inside the user directory.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(path, THUMB_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The thumb is named from the source's file id, e.g. /x/abc.jpg becomes abc_thumb.jpg in
        // the user directory, replacing any earlier thumb.
        String thumbName = YFileHelper.makeThumbName(YFileHelper.getFileIdByName(path));
        File thumb = YFileHelper.newFileByName(thumbName);
        return write(bitmap, thumb, 80) ? thumb.getAbsolutePath() : null;
    }

    private static boolean write(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false if encoding fails; the stream is closed in finally either
            // way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            YLog.e(e);
            return false;
        } finally {
            YFileHelper.closeQuietly(out);
        }
    }
}
