/*
 * Works on full filesystem paths rather than user-directory names: existence and size checks,
 * rename, copy, reading the EXIF orientation, and asking the media scanner to index a file.
 * Copying and text reading reuse YFileHelper's stream helpers, and getFileNameByFileType picks a
 * name from its builders.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.dravivan.sdklib.protocol.SdkInitializer;

import java.io.File;

/**
 * 按完整路径操作文件
 */
public class YFileUtils {

    public static boolean isStorageAvailable() {
        // True whenever external storage is mounted or the app context is set; either condition
        // alone is enough.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || SdkInitializer.getAppContext() != null;
    }

    public static boolean isValidPath(String path) {
        // Whitespace-only paths count as invalid.
        return path != null && path.trim().length() > 0;
    }

    public static boolean isFileExist(String path) {
        return isValidPath(path) && new File(path).exists();
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    /** 存在且非空的普通文件 */
    public static boolean isFileValid(String path) {
        if (!isValidPath(path)) {
            return false;
        }
        File file = new File(path);
        // isFile excludes directories, and zero-length files count as invalid.
        return file.isFile() && file.length() > 0;
    }

    public static long getFileSize(File file) {
        return file == null ? 0 : file.length();
    }

    public static File getFileByRoute(String path) {
        return new File(path);
    }

    public static String getFileNameByRoute(String path) {
        // /a/b/c.jpg gives c.jpg; a path with no separator is returned whole.
        return path == null ? null : path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    public static boolean renameFileByRoute(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    public static boolean copyFileByPath(String srcPath, String destPath) {
        File dest = new File(destPath);
        // Creates the destination's parent folders first, since copy does not.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        return YFileHelper.copy(new File(srcPath), dest);
    }

    public static String readTxtFile(String path) {
        // Goes through getPathByName, so a relative path is read from the user directory, not the
        // working directory.
        return YFileHelper.readToString(path);
    }

    /**
     * 文件名：按类型加后缀；isThumb 时取缩略图名，suffix 非空时用它作后缀
     */
    public static String getFileNameByFileType(int fileType, String fileId, boolean isThumb, String suffix) {
        // Priority is: explicit suffix, then thumb, then TYPE_WORD as .txt, then the type table;
        // e.g. (TYPE_PIC, abc, true, null) gives abc_thumb.jpg.
        if (suffix != null && suffix.length() > 0) {
            return fileId + suffix;
        }
        if (isThumb) {
            return YFileHelper.makeThumbName(fileId);
        }
        if (fileType == YFileHelper.TYPE_WORD) {
            return YFileHelper.makeTxtName(fileId);
        }
        return YFileHelper.makeFileName(fileId, fileType);
    }

    /** 照片的 EXIF 旋转角度 */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to angles; flipped or transposed orientations and
            // read errors give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** 通知媒体库收录该文件 */
    public static void scanSingleFile(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Throws NullPointerException if the app context is null.
        intent.setData(Uri.fromFile(new File(path)));
        SdkInitializer.getAppContext().sendBroadcast(intent);
    }
}
