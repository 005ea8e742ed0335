/*
 * Maps SDK file names to paths under a per-user folder and builds those names from file ids plus
 * type suffixes. The folder is the app's external files directory, or the internal one when that
 * is unavailable, followed by the current user id from ProtocolManager; the resolved path
 * therefore changes when the user changes. getPathByName passes absolute paths through and
 * prefixes relative ones, and the helpers that take a fileName resolve through it. The name
 * builders and getFileIdByName invert each other, e.g. id abc maps to abc.jpg or abc_thumb.jpg and
 * back to abc. Stream helpers log and return false or null on failure.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dravivan.sdklib.protocol.ProtocolManager;
import com.dravivan.sdklib.protocol.SdkInitializer;
import com.dravivan.sdklib.yueyunsdk.common.constant.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SDK 的文件存放：每个用户一个目录（应用外部文件目录下，以用户 id 命名），文件名为 文件id + 类型后缀。
 */
public class YFileHelper implements FileType {

    private static final String SUFFIX_PIC = ".jpg";
    /**
     * The thumb suffix also ends in .jpg, so getFileIdByName must test for it before cutting at
     * the last dot.
     */
    private static final String SUFFIX_THUMB = "_thumb.jpg";
    private static final String SUFFIX_AUDIO = ".amr";
    private static final String SUFFIX_MP3 = ".mp3";
    private static final String SUFFIX_VIDEO = ".mp4";
    private static final String SUFFIX_TXT = ".txt";
    /**
     * Prefix for names made before the server assigns an id.
     */
    private static final String INIT_PREFIX = "init_";

    private static Context context() {
        return SdkInitializer.getAppContext();
    }

    /** 应用外部文件目录（不可用时用内部目录） */
    public static String getExternalFilesDir() {
        // Asks for the app context on each call; if it is null, this throws.
        File dir = context().getExternalFilesDir(null);
        if (dir == null) {
            dir = context().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** 当前用户的文件目录，不存在时创建 */
    public static String getUserDir() {
        // The user id is read again on each call, so files follow whichever id ProtocolManager
        // reports now; the mkdirs result is ignored.
        File dir = new File(getExternalFilesDir(), String.valueOf(ProtocolManager.getUserId()));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String appendBase(String fileName) {
        return getUserDir() + File.separator + fileName;
    }

    public static String getPathByName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // 已是完整路径时原样返回
        if (fileName.startsWith(File.separator)) {
            // A name starting with the separator is treated as absolute, e.g. /sdcard/a.jpg stays
            // as is, while a.jpg becomes <userDir>/a.jpg.
            return fileName;
        }
        return appendBase(fileName);
    }

    public static File getFileByName(String fileName) {
        // A null name makes getPathByName return null, and new File(null) then throws
        // NullPointerException.
        return new File(getPathByName(fileName));
    }

    public static File getFile(String fileName, boolean create) {
        File file = getFileByName(fileName);
        if (create && !file.exists()) {
            try {
                // Parents are created first so that createNewFile can succeed; errors are logged,
                // and the File is returned even if it was not created.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (Exception e) {
                YLog.e(e);
            }
        }
        return file;
    }

    public static File newFileByName(String fileName) {
        File file = getFileByName(fileName);
        if (file.exists()) {
            // Deleting first means the returned file starts empty, which writers that must
            // overwrite rely on.
            file.delete();
        }
        return getFile(fileName, true);
    }

    public static boolean isFileExist(String fileName) {
        return fileName != null && getFileByName(fileName).exists();
    }

    public static long getFileSize(String fileName) {
        return getFileByName(fileName).length();
    }

    /** 文件名去掉路径和后缀即为文件 id */
    public static String getFileIdByName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Strips any directory part; when there is no separator, lastIndexOf gives -1 and the +1
        // starts at 0.
        String name = fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1);
        // Checked before the dot rule, because otherwise abc_thumb.jpg would give abc_thumb.
        if (name.endsWith(SUFFIX_THUMB)) {
            return name.substring(0, name.length() - SUFFIX_THUMB.length());
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names that start with a dot whole, e.g. .nomedia stays .nomedia; a name
        // with no dot is returned as is.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String makeFileName(String fileId, int fileType) {
        // TYPE_TITLE shares the picture suffix; unknown types return the bare id with no suffix.
        switch (fileType) {
            case TYPE_PIC:
            case TYPE_TITLE:
                return makePicName(fileId);
            case TYPE_THUMB:
                return makeThumbName(fileId);
            case TYPE_AUDIO:
                return makeAudioName(fileId);
            case TYPE_AUDIO_MP3:
                return fileId + SUFFIX_MP3;
            case TYPE_VIDEO:
                return makeVideoName(fileId);
            default:
                return fileId;
        }
    }

    public static String makePicName(String fileId) {
        return fileId + SUFFIX_PIC;
    }

    public static String makeThumbName(String fileId) {
        return fileId + SUFFIX_THUMB;
    }

    public static String makeAudioName(String fileId) {
        return fileId + SUFFIX_AUDIO;
    }

    public static String makeVideoName(String fileId) {
        return fileId + SUFFIX_VIDEO;
    }

    public static String makeTxtName(String fileId) {
        return fileId + SUFFIX_TXT;
    }

    /** 待上传的新图片名（尚无服务器 id） */
    public static String makeInitPicName() {
        // The name is init_ plus the synced time in ms plus .jpg; two calls in the same
        // millisecond give the same name.
        return INIT_PREFIX + DateUtil.currentTime() + SUFFIX_PIC;
    }

    public static String makeInitAudioName() {
        return INIT_PREFIX + DateUtil.currentTime() + SUFFIX_AUDIO;
    }

    /** 发送文件的本地名：时间戳_原文件名 */
    public static String makeSendFileName(long timestamp, String fileName) {
        // e.g. timestamp 1000 with a.pdf gives 1000_a.pdf.
        return timestamp + "_" + fileName;
    }

    public static String getHeadFileId(long userId) {
        // This is an id, not a file name, e.g. head_42; pass it to the builders to get a full
        // name.
        return "head_" + userId;
    }

    public static String getPicPath(String fileId) {
        return getPathByName(makePicName(fileId));
    }

    public static String getThumbPath(String fileId) {
        return getPathByName(makeThumbName(fileId));
    }

    public static boolean isPictureExist(String fileId) {
        return isFileExist(makePicName(fileId));
    }

    public static boolean isThumbExist(String fileId) {
        return isFileExist(makeThumbName(fileId));
    }

    public static boolean isAudioExist(String fileId) {
        return isFileExist(makeAudioName(fileId));
    }

    /** 本地已有的图片路径，先原图后缩略图，都没有时为 null */
    public static String getExistPathById(String fileId) {
        // Prefers the full picture, then the thumb.
        if (isPictureExist(fileId)) {
            return getPicPath(fileId);
        }
        if (isThumbExist(fileId)) {
            return getThumbPath(fileId);
        }
        return null;
    }

    /** 图片宽高比（宽/高），读不到时为 0 */
    public static float getPhotoRadio(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getPathByName(fileName), options);
        // Zero marks an unreadable or missing file; otherwise, e.g., 1920x1080 gives about 1.78.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        return (float) options.outWidth / options.outHeight;
    }

    public static boolean delFile(String fileName) {
        // delete returns false both for a missing file and for a failed delete.
        return fileName != null && getFileByName(fileName).delete();
    }

    public static boolean delFileById(String fileId) {
        return delFile(makePicName(fileId));
    }

    public static boolean delThumbFileById(String fileId) {
        return delFile(makeThumbName(fileId));
    }

    public static boolean renameFileByName(String oldName, String newName) {
        // Both names resolve in the user directory unless they are absolute; the result is
        // File.renameTo's boolean.
        return getFileByName(oldName).renameTo(getFileByName(newName));
    }

    public static boolean copyFileByName(String srcName, String destName) {
        return copy(getFileByName(srcName), getFileByName(destName));
    }

    static boolean copy(File src, File dest) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int n;
            // Loops until read reports end of stream; dest is overwritten, and a missing dest
            // directory makes FileOutputStream throw, which is logged and returns false.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            YLog.e(e);
            return false;
        } finally {
            closeQuietly(in);
            // Both streams get closed even if one close fails, since closeQuietly swallows
            // exceptions.
            closeQuietly(out);
        }
    }

    static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** 把内容写入用户目录下的文件（覆盖），返回是否成功 */
    public static boolean createWriteFileContent(String fileName, byte[] content) {
        OutputStream out = null;
        try {
            // newFileByName deletes and recreates the file, so the content replaces old data
            // rather than appending to it.
            out = new FileOutputStream(newFileByName(fileName));
            // A null content array throws inside write and ends as false.
            out.write(content);
            return true;
        } catch (Exception e) {
            YLog.e(e);
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static String readToString(String path) {
        File file = new File(getPathByName(path));
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the length at open; the loop stops when the buffer is full
            // or at end of stream, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (Exception e) {
            YLog.e(e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /** 相册目录下的新文件路径 */
    public static String createDCIMFilePath(String name, String suffix) {
        // Uses the public DCIM directory first, falling back to a DCIM folder in app storage if
        // the environment returns null.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (dir == null) {
            dir = new File(getExternalFilesDir(), Environment.DIRECTORY_DCIM);
        }
        dir.mkdirs();
        // e.g. name IMG_1 with suffix .jpg gives <DCIM>/IMG_1.jpg; whether a file already exists
        // there is not checked.
        return new File(dir, name + suffix).getAbsolutePath();
    }

    /** 在缓存目录下建子目录，返回其路径 */
    public static String createDirsInCache(String dirName) {
        // The system may clear the cache dir, so contents here are disposable.
        File dir = new File(context().getCacheDir(), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
