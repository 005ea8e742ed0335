/*
 * Wraps android.util.Log with a default tag. Debug output appears only when YueyunConfigs.IS_DEBUG
 * is true, while errors always go through. File logging needs init to set logDir first; until
 * then, writeLogToSDCard drops lines. One shared single-thread executor does both the file appends
 * and the dAsync output, so lines keep their submission order and callers never wait on disk.
 */
package com.dravivan.sdklib.yueyunsdk.utils;

import android.content.Context;
import android.util.Log;

import com.dravivan.sdklib.yueyunsdk.YueyunConfigs;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 日志，经 android.util.Log 输出；协议日志与崩溃日志另写入应用目录下的 log 文件。
 */
public class YLog {

    private static final String TAG = "YueyunSdk";
    /**
     * One background thread runs the appends in order, so lines from concurrent callers are
     * written whole, one after another.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    /**
     * Null until init succeeds; file writes are skipped while it is null.
     */
    private static String logDir;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // External log folder first, or internal files/log when external storage is unavailable.
        File dir = context.getExternalFilesDir("log");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "log");
        }
        dir.mkdirs();
        logDir = dir.getAbsolutePath();
    }

    public static String getLogPath(String fileName) {
        // Before init, this returns the bare fileName.
        return (logDir == null ? "" : logDir + File.separator) + fileName;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (YueyunConfigs.IS_DEBUG) {
            // valueOf turns a null msg into the text null instead of throwing.
            Log.d(tag, String.valueOf(msg));
        }
    }

    /** Debug log that, when writeFile is set, also goes to the protocol log file. */
    public static void d(String msg, boolean writeFile) {
        d(msg);
        if (writeFile) {
            protocolLog(msg);
        }
    }

    public static void dCaller(String msg) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // stack[0] is dCaller itself and stack[1] its direct caller, so index 2 names the caller's
        // caller; shorter stacks give an empty suffix.
        String caller = stack.length > 2 ? stack[2].getClassName() + "." + stack[2].getMethodName() : "";
        d(TAG, msg + " <- " + caller);
    }

    public static void dAsync(final String msg) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                d(msg);
            }
        });
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // Logs the full stack trace text, not only the message.
        Log.e(TAG, exceptionDetail(e));
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, exceptionDetail(e));
    }

    public static void outAppDebugLog(String tag, String msg) {
        d(tag, msg);
    }

    public static void protocolLog(String msg) {
        d("protocol", msg);
        if (YueyunConfigs.IS_DEBUG) {
            // One file per local day, named <yyyy-MM-dd>_protocol.log, so each day's lines go to a
            // fresh file.
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            writeLogToSDCard(day + "_protocol.log", "", msg, "protocol");
        }
    }

    public static String exceptionDetail(Throwable e) {
        if (e == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * 追加一行日志到 log 目录的文件中（后台线程写入）。
     */
    public static void writeLogToSDCard(final String fileName, final String tag, final String msg, final String type) {
        if (logDir == null) {
            return;
        }
        // The timestamp is taken on the caller's thread, so it shows when the line was logged
        // rather than when the queue reached it.
        final String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        writer.execute(new Runnable() {
            @Override
            public void run() {
                FileWriter fw = null;
                try {
                    // Append mode keeps earlier lines, and write errors are swallowed so that
                    // logging never throws.
                    fw = new FileWriter(new File(logDir, fileName), true);
                    fw.write(time + " [" + type + "] " + tag + " " + msg + "\n");
                } catch (Exception ignored) {
                } finally {
                    if (fw != null) {
                        try {
                            fw.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }
}
